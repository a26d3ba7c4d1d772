/*
 * Provides a single regular overline style using size1 and lineHeight3. The class is internal, so
 * only code in the same module can create or read it.
 */
package com.brimeria.designsystem.foundation.typography.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.brimeria.designsystem.foundation.typography.font.FontStyle

internal data class OverlineStyle(private val fontFamily: FontFamily) {
    val regular: TextStyle by lazy {
        TextStyle(
            fontSize = FontStyle.sizes().size1(),
            fontWeight = FontStyle.weights().regular(),
            lineHeight = FontStyle.lineHeights().lineHeight3(),
            fontFamily = fontFamily
        )
    }
}
