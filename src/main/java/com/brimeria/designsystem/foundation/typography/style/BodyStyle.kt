/*
 * Builds the body text styles for one font family as three size steps, and bundles each step into
 * a BodyWeight of four weights. Every style reads its size, weight and line height from the
 * FontStyle token accessors and uses the family passed to the constructor, so changing the family
 * changes all twelve styles at once. Nothing is built at construction. Each size step is created
 * on its first read and then reused for the life of the instance.
 */
package com.brimeria.designsystem.foundation.typography.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.brimeria.designsystem.foundation.typography.font.FontStyle

/**
 * As a data class, its equality and hashCode come from fontFamily alone, so two instances with the
 * same family compare equal even though each keeps its own lazily built styles.
 */
data class BodyStyle(private val fontFamily: FontFamily) {
    /**
     * Built once on first access under the default synchronized lazy mode, so the token accessors
     * are read at that moment, not when the object is created. Uses size3 with lineHeight2.
     */
    val small: BodyWeight by lazy {
        BodyWeight(
            light = TextStyle(
                fontSize = FontStyle.sizes().size3(),
                fontWeight = FontStyle.weights().light(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            regular = TextStyle(
                fontSize = FontStyle.sizes().size3(),
                fontWeight = FontStyle.weights().regular(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            semiBold = TextStyle(
                fontSize = FontStyle.sizes().size3(),
                fontWeight = FontStyle.weights().semiBold(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            bold = TextStyle(
                fontSize = FontStyle.sizes().size3(),
                fontWeight = FontStyle.weights().bold(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            )
        )
    }
    /**
     * Same as small but with size4. The line height stays lineHeight2, so only the font size
     * separates the size steps.
     */
    val medium: BodyWeight by lazy {
        BodyWeight(
            light = TextStyle(
                fontSize = FontStyle.sizes().size4(),
                fontWeight = FontStyle.weights().light(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            regular = TextStyle(
                fontSize = FontStyle.sizes().size4(),
                fontWeight = FontStyle.weights().regular(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            semiBold = TextStyle(
                fontSize = FontStyle.sizes().size4(),
                fontWeight = FontStyle.weights().semiBold(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            bold = TextStyle(
                fontSize = FontStyle.sizes().size4(),
                fontWeight = FontStyle.weights().bold(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            )
        )
    }
    /**
     * Uses size5, the same size token as SubtitleStyle.medium and TitleStyle.small, again with
     * lineHeight2.
     */
    val large: BodyWeight by lazy {
        BodyWeight(
            light = TextStyle(
                fontSize = FontStyle.sizes().size5(),
                fontWeight = FontStyle.weights().light(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            regular = TextStyle(
                fontSize = FontStyle.sizes().size5(),
                fontWeight = FontStyle.weights().regular(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            semiBold = TextStyle(
                fontSize = FontStyle.sizes().size5(),
                fontWeight = FontStyle.weights().semiBold(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            ),
            bold = TextStyle(
                fontSize = FontStyle.sizes().size5(),
                fontWeight = FontStyle.weights().bold(),
                lineHeight = FontStyle.lineHeights().lineHeight2(),
                fontFamily = fontFamily
            )
        )
    }
}
