/*
 * Defines three title styles for a font family, all with lineHeight1 and built lazily on first
 * access. Sizes step down from size7 through size6 to size5.
 */
package com.brimeria.designsystem.foundation.typography.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.brimeria.designsystem.foundation.typography.font.FontStyle

data class TitleStyle(private val fontFamily: FontFamily) {
    val large: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size7(),
            fontWeight = FontStyle.weights().semiBold(),
            lineHeight = FontStyle.lineHeights().lineHeight1(),
            fontFamily = fontFamily
        )
    }
    val medium: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size6(),
            fontWeight = FontStyle.weights().semiBold(),
            lineHeight = FontStyle.lineHeights().lineHeight1(),
            fontFamily = fontFamily
        )
    }
    /**
     * Large and medium are semiBold, but small uses bold weight, and it shares size5 with
     * SubtitleStyle.medium.
     */
    val small: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size5(),
            fontWeight = FontStyle.weights().bold(),
            lineHeight = FontStyle.lineHeights().lineHeight1(),
            fontFamily = fontFamily
        )
    }
}
