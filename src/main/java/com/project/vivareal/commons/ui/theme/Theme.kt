/*
 * Wraps composable content in a MaterialTheme built from the shared Colors palette, typography and
 * shapes, so descendants read these values from MaterialTheme.
 */
package com.project.vivareal.commons.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun DaltaNexAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    MaterialTheme(
        colors = Colors.palette(), typography = typography(), shapes = shapes(), content = content
    )
}
