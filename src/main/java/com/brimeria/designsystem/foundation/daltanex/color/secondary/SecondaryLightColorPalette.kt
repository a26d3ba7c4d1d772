/*
 * Singleton ColorPalette with a single fixed high tone, one instance for all references.
 */
package com.brimeria.designsystem.foundation.daltanex.color.secondary

import androidx.compose.ui.graphics.Color
import com.brimeria.designsystem.foundation.color.ColorPalette

object SecondaryLightColorPalette : ColorPalette {
    override val high: Color = Color(0xFFD9480F)
}
