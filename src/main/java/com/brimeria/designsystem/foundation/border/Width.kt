/*
 * Holds five border widths in Dp, defaulting from 0 dp to 8 dp.
 */
package com.brimeria.designsystem.foundation.border

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public data class Width(
    val width0: Dp = 0.dp,
    val width01: Dp = 1.dp,
    public val width025: Dp = 2.dp,
    val width05: Dp = 4.dp,
    val width1: Dp = 8.dp,
)
