/*
 * Defines the two display styles for a font family. Both are bold with lineHeight4 and differ only
 * in size token, with large using size9 and medium using size8.
 */
package com.brimeria.designsystem.foundation.typography.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.brimeria.designsystem.foundation.typography.font.FontStyle

data class DisplayStyle(private val fontFamily: FontFamily) {
    /**
     * Created on the first read of large and reused afterwards.
     */
    val large: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size9(),
            fontWeight = FontStyle.weights().bold(),
            lineHeight = FontStyle.lineHeights().lineHeight4(),
            fontFamily = fontFamily
        )
    }
    val medium: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size8(),
            fontWeight = FontStyle.weights().bold(),
            lineHeight = FontStyle.lineHeights().lineHeight4(),
            fontFamily = fontFamily
        )
    }
}
