/*
 * Singleton ColorPalette holding one constant high tone; every reference shares the instance.
 */
package com.brimeria.designsystem.foundation.daltanex.color.secondary

import androidx.compose.ui.graphics.Color
import com.brimeria.designsystem.foundation.color.ColorPalette

object SecondaryDarkColorPalette : ColorPalette {
    override val high: Color = Color(0xFFE8590C)
}
