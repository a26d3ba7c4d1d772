/*
 * Fixed dp spacing and sp font-size constants shared by the library's layouts. Several names hold
 * the same value, so changing one, such as contentPadding at 16.dp, leaves its twins such as
 * padding unchanged.
 */
package com.brimeria.ldp.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object SpaceSize {
    val small = 4.dp
    val medium = 8.dp
    val large = 16.dp
    val detailSpacing = 16.dp
    val cornerRadius = 8.dp
    val horizontalSpacing = 16.dp
    val verticalSpacing = 16.dp
    val contentPadding = 16.dp
    val itemSpacing = 8.dp
    val sectionSpacing = 16.dp
    val cardElevation = 0.dp
    val buttonHeight = 36.dp
    val padding = 16.dp
    val spacing = 8.dp
    val iconSize = 24.dp

    fun dividerPadding(): Dp = 16.dp
}

object FontSize {
    val text = 14.sp
    val label = 12.sp
    val medium = 16.sp
    val large = 24.sp
    val title = 18.sp
    val body = 14.sp
}
