/*
 * Holds the colors and the title text size used to style a detail-info block's title, info, price
 * and price detail.
 */
package com.brimeria.ldp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

data class StyleDetailInfoData(
    val titleColor: Color,
    val titleSize: TextUnit,
    val infoColor: Color,
    val priceColor: Color,
    val priceDetailColor: Color
)
