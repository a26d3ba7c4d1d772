/*
 * Shared corner shape for input fields, with 8.dp rounded corners.
 */
package com.brimeria.zap.views.common.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes {
    val fieldShape = RoundedCornerShape(8.dp)
}
