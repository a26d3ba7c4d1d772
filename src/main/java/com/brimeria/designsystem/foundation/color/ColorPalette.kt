package com.brimeria.designsystem.foundation.color

import androidx.compose.ui.graphics.Color

/**
 * One brand colour of the design system; high is its strongest tone, the one filled surfaces use.
 */
interface ColorPalette {
    /**
     * Light and dark variants each set their own high tone.
     */
    val high: Color
}
