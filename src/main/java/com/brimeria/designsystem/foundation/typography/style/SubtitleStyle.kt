/*
 * Defines subtitle styles for a font family in regular weight with lineHeight1. Large takes size6
 * and medium takes size5, and each is built lazily on first read.
 */
package com.brimeria.designsystem.foundation.typography.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.brimeria.designsystem.foundation.typography.font.FontStyle

data class SubtitleStyle(private val fontFamily: FontFamily) {
    val large: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size6(),
            fontWeight = FontStyle.weights().regular(),
            lineHeight = FontStyle.lineHeights().lineHeight1(),
            fontFamily = fontFamily
        )
    }
    /**
     * The size5 token here matches the one used by BodyStyle.large, but this style uses
     * lineHeight1 instead of lineHeight2.
     */
    val medium: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size5(),
            fontWeight = FontStyle.weights().regular(),
            lineHeight = FontStyle.lineHeights().lineHeight1(),
            fontFamily = fontFamily
        )
    }
}
