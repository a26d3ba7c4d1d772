package com.project.vivareal.commons.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The app's spacing steps for its Compose screens. */
object SpaceSize {
    /**
     * Several steps share a size (compact and small; medium, regular and padding), so changing one
     * leaves the others as they are.
     */
    val compact = 4.dp
    val small = 4.dp
    val spacing = 8.dp
    val medium = 16.dp
    val regular = 16.dp
    val padding = 16.dp
    val large = 24.dp

    /** The gap between the sections of a page. */
    fun standard(): Dp = 16.dp
}

/** The app's text sizes for its Compose screens. */
object FontSize {
    val large = 20.sp

    fun primary(): TextUnit = 14.sp

    fun secondary(): TextUnit = 16.sp
}
