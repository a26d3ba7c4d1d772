/*
 * Font-size scale in sp, where each property's digits read as a step times 8sp, e.g. fontSize175
 * is 1.75 × 8 = 14sp.
 */
package com.brimeria.designsystem.foundation.typography.font

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Any step can be overridden per instance; sp values also follow the user's system font-scale
 * setting.
 */
data class Size(
    val fontSize125: TextUnit = 10.sp,
    val fontSize15: TextUnit = 12.sp,
    val fontSize175: TextUnit = 14.sp,
    val fontSize2: TextUnit = 16.sp,
    val fontSize225: TextUnit = 18.sp,
    val fontSize25: TextUnit = 20.sp,
    val fontSize3: TextUnit = 24.sp,
    val fontSize4: TextUnit = 32.sp,
    val fontSize5: TextUnit = 40.sp,
    val fontSize6: TextUnit = 48.sp,
    val fontSize7: TextUnit = 56.sp,
    val fontSize8: TextUnit = 64.sp
)
