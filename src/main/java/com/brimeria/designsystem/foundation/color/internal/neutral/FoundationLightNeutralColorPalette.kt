/*
 * Implements NeutralColorPalette with one constant high tone; being internal, only this module can
 * create it.
 */
package com.brimeria.designsystem.foundation.color.internal.neutral

import androidx.compose.ui.graphics.Color
import com.brimeria.designsystem.foundation.color.NeutralColorPalette

internal class FoundationLightNeutralColorPalette : NeutralColorPalette {
    override val high: Color = Color(0xFFFFFFFF)
}
