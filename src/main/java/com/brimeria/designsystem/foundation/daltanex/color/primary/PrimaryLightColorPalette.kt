/*
 * Singleton ColorPalette whose only tone, high, is one fixed colour.
 */
package com.brimeria.designsystem.foundation.daltanex.color.primary

import androidx.compose.ui.graphics.Color
import com.brimeria.designsystem.foundation.color.ColorPalette

object PrimaryLightColorPalette : ColorPalette {
    override val high: Color = Color(0xFF1D5FC9)
}
