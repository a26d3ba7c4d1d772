/*
 * Provides a text-only button that restyles the Material OutlinedButton with a transparent
 * background, an invisible zero-width border and the theme's primary content color, and swaps its
 * ripple through a CompositionLocal. The file-wide suppression lets the deprecated ripple-theme
 * local compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.brimeria.ldp.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material.ripple.LocalRippleTheme

@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle? = null,
    onClick: () -> Unit,
) {
    // Only composables inside this block see OutlinedButtonRippleTheme, so other buttons keep the
    // default ripple.
    CompositionLocalProvider(LocalRippleTheme provides OutlinedButtonRippleTheme) {
        val contentColor = MaterialTheme.colors.primary
        androidx.compose.material.OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = true,
            border = BorderStroke(0.dp, Color.Transparent),
            colors =
            ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = contentColor,
                disabledContentColor = DisabledButtonColor,
            ),
        ) {
            // A caller-supplied style is used unchanged; only the fallback bold subtitle is
            // recolored to the primary color.
            Text(
                text = text,
                style = style ?: extendedTypography.boldSubtitle.copy(color = contentColor),
            )
        }
    }
}
