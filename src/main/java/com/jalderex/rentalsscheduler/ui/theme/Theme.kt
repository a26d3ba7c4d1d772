package com.jalderex.rentalsscheduler.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object FontSize {
    val caption = 12.sp
    val medium = 14.sp
    val body = 16.sp
    val bodyLineHeight = 22.sp
    val large = 20.sp
    val title = 24.sp
}

/**
 * contentPadding and medium are both 16dp but separate values; changing one leaves the other.
 */
object SpaceSize {
    val itemSpacing = 8.dp
    val medium = 16.dp
    val contentPadding = 16.dp
    val large = 24.dp
    val extraLarge = 32.dp
}

/** The caption colour of values the advertiser still has to review. */
fun subjectToReview(): Color = Color(0xFF8A6D00)
