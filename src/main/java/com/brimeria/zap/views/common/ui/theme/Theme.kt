/*
 * Builds light and dark Material palettes from the same three brand colours, then wraps content in
 * the one that matches system dark mode unless the caller passes darkTheme.
 */
package com.brimeria.zap.views.common.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

val DarkColors = darkColors(
  primary = Primary,
  primaryVariant = PrimaryVariant,
  secondary = Secondary
)

val LightColors = lightColors(
  primary = Primary,
  primaryVariant = PrimaryVariant,
  secondary = Secondary
)

@Composable
fun AndroidViewsTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit
) {
  MaterialTheme(
    colors = if (darkTheme) DarkColors else LightColors,
    content = content,
  )
}
