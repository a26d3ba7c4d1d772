package com.project.vivareal.commons.ui.theme

import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

fun typography(): Typography = Typography()

fun shapes(): Shapes = Shapes()

/** The corner shapes of the app's own cards and banners. */
object AppShapes {
    val medium = RoundedCornerShape(8.dp)
}
