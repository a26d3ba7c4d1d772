/*
 * Defines the caption styles for a given font family: the size2 token with lineHeight1 in three
 * weights, each built on first read and cached per instance.
 */
package com.brimeria.designsystem.foundation.typography.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.brimeria.designsystem.foundation.typography.font.FontStyle

/**
 * As a data class, its equality depends only on fontFamily, and the lazily created styles are not
 * compared.
 */
data class CaptionStyle(private val fontFamily: FontFamily) {
    /**
     * Caption has no light variant, unlike BodyWeight.
     */
    val regular: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size2(),
            fontWeight = FontStyle.weights().regular(),
            lineHeight = FontStyle.lineHeights().lineHeight1(),
            fontFamily = fontFamily
        )
    }
    val semiBold: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size2(),
            fontWeight = FontStyle.weights().semiBold(),
            lineHeight = FontStyle.lineHeights().lineHeight1(),
            fontFamily = fontFamily
        )
    }
    val bold: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size2(),
            fontWeight = FontStyle.weights().bold(),
            lineHeight = FontStyle.lineHeights().lineHeight1(),
            fontFamily = fontFamily
        )
    }
}
