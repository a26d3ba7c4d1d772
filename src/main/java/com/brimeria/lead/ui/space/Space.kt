/*
 * Text sizes and spacings for the lead screens, kept apart from the same-named objects in the
 * views theme package.
 */
package com.brimeria.lead.ui.space

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object FontSize {
    val medium = 16.sp

    fun primary(): TextUnit = 14.sp

    fun secondary(): TextUnit = 12.sp
}

object SpaceSize {
    val medium = 16.dp
    val padding = 16.dp
}
