@file:Suppress("DEPRECATION_ERROR")

package com.brimeria.ldp.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * Plain Material defaults with no overrides.
 */
val typography = Typography()

/**
 * large has square corners (0dp), unlike the rounded small and medium shapes.
 */
val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(0.dp)
)

/** The extended styles LDPTheme provides. */
val extendedTypography: ExtendedTypography
    /**
     * Outside LDPTheme this yields the fallback pair of TextStyle.Default.
     */
    @Composable get() = LocalExtendedTypography.current

/** Text styles of the app typography read by the library: subtitle for section titles. */
object AppTypography {
    @Composable
    fun subtitle1(): TextStyle = MaterialTheme.typography.subtitle1
}

/** The library's own small styles: the stamp badge text. */
object LDPTypography {
    @Composable
    fun captionBold(): TextStyle = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
}

/** Link style of the report text. */
class LdpTypography(val link: TextStyle)

/**
 * No colour is set, so link text takes the content colour of where it is drawn.
 */
val ldpTypography = LdpTypography(
    link = TextStyle(fontSize = FontSize.body, textDecoration = TextDecoration.Underline)
)

/** Outlined buttons show no ripple colour of their own. */
object OutlinedButtonRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Transparent

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}
