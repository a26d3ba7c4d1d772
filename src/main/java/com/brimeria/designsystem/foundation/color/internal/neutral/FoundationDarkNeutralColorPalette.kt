/*
 * Implements NeutralColorPalette with one constant high tone; being internal, it is created only
 * inside this module.
 */
package com.brimeria.designsystem.foundation.color.internal.neutral

import androidx.compose.ui.graphics.Color
import com.brimeria.designsystem.foundation.color.NeutralColorPalette

internal class FoundationDarkNeutralColorPalette : NeutralColorPalette {
    override val high: Color = Color(0xFFF5F6F7)
}
