/*
 * Default spacing scale in dp; any value can be overridden through the constructor or copy.
 */
package com.brimeria.designsystem.foundation.spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Each suffix reads as a multiple of 8 dp, so spacing15 is 1.5 × 8 = 12 dp.
 */
data class Spacing(
    val spacing025: Dp = 2.dp,
    val spacing05: Dp = 4.dp,
    val spacing1: Dp = 8.dp,
    val spacing15: Dp = 12.dp,
    val spacing2: Dp = 16.dp,
    val spacing3: Dp = 24.dp,
    val spacing4: Dp = 32.dp,
    val spacing5: Dp = 40.dp,
    val spacing6: Dp = 48.dp,
    val spacing7: Dp = 56.dp,
    val spacing8: Dp = 64.dp,
    val spacing9: Dp = 72.dp,
    val spacing10: Dp = 80.dp,
)
