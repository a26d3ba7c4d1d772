/*
 * Named font weights; semiBold is backed by FontWeight.Medium, weight 500.
 */
package com.brimeria.designsystem.foundation.typography.font

import androidx.compose.ui.text.font.FontWeight

data class WeightSet(
    val light: FontWeight = FontWeight.Light,
    val regular: FontWeight = FontWeight.Normal,
    val semiBold: FontWeight = FontWeight.Medium,
    val bold: FontWeight = FontWeight.Bold
)
