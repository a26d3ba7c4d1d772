/*
 * Wraps content in MaterialTheme with the app's typography and shapes; callers may pass their own
 * colors, otherwise the light DefaultColors set applies.
 */
package com.jallelin.resultpage.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

val DefaultColors = lightColors(primary = primaryColor, primaryVariant = primaryVariant,
        secondary = primaryColorDark, background = backgroundGray,
        onBackground = onBackground)

@Composable
fun ResultPageTheme(colors: Colors = DefaultColors, content: @Composable () -> Unit) {
    MaterialTheme(colors = colors, typography = typography, shapes = shapes, content = content)
}
