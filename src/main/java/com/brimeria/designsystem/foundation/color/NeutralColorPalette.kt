package com.brimeria.designsystem.foundation.color

import androidx.compose.ui.graphics.Color

/**
 * Neutral tones drawn over the brand colours; high is the content colour on a filled surface.
 */
interface NeutralColorPalette {
    /**
     * Each theme's neutral palette supplies its own high; the light one is opaque white.
     */
    val high: Color
}
