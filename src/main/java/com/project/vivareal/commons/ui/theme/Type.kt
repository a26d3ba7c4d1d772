/*
 * Typography and shapes for the app's Compose theme.
 */
package com.project.vivareal.commons.ui.theme

import androidx.compose.material.Shapes
import androidx.compose.material.Typography

fun typography(): Typography = Typography()

fun shapes(): Shapes = AppShapes
