/*
 * Badge drawn on a card: text and Compose color, plus optional corner size, padding and icon.
 */
package com.brimeria.zap.views.listingcard.entity

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class CardStamp(
    val stampText: String,
    val stampColor: Color,
    val cornerShapeSize: Dp? = null,
    val paddingSize: Dp? = null,
    val stampIcon: Int? = null
)
