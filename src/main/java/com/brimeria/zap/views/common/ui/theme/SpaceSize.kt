/*
 * Spacing, padding, radius and size constants for the views theme, mostly 4, 8 or 16 dp.
 */
package com.brimeria.zap.views.common.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SpaceSize {
    val buttonVerticalPadding: Dp = 8.dp
    /**
     * A plain Int, not a Dp, so callers convert it themselves, e.g. Small.dp.
     */
    const val Small = 4

    val spacing: Dp = 4.dp
    val iconSpacing: Dp = 4.dp
    val iconPadding: Dp = 4.dp
    val verticalPadding: Dp = 4.dp
    val errorTopPadding: Dp = 4.dp
    val itemSpacing: Dp = 8.dp
    val defaultSpace: Dp = 8.dp
    val horizontalPadding: Dp = 8.dp
    val corner: Dp = 8.dp
    val cornerRadius: Dp = 8.dp
    val defaultRadius: Dp = 8.dp
    val contentSpace: Dp = 16.dp
    val titleSpace: Dp = 16.dp
    val errorStartPadding: Dp = 16.dp
    val iconSize: Dp = 16.dp
    val circleSize: Dp = 20.dp
    val chipHeight: Dp = 32.dp
    /**
     * Halved for the WhatsApp icon, which gives 20.dp.
     */
    val iconButtonSize: Dp = 40.dp
}
