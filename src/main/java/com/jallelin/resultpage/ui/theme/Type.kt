/*
 * Shared theme values: one font size, one spacing, the default Material typography, and corner
 * radii growing from small to large shapes.
 */
package com.jallelin.resultpage.ui.theme

import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object FontSize {
    val largeFontSize = 20.sp
}

object SpaceSize {
    val mediumSpaceSize = 16.dp
}

val typography = Typography()

val shapes = Shapes(small = RoundedCornerShape(4.dp), medium = RoundedCornerShape(8.dp), large = RoundedCornerShape(12.dp))
