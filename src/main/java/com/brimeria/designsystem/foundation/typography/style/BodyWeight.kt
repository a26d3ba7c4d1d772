/*
 * Holds one body size in four weights, compared by reference.
 */
package com.brimeria.designsystem.foundation.typography.style

import androidx.compose.ui.text.TextStyle

class BodyWeight(
    val light: TextStyle,
    val regular: TextStyle,
    val semiBold: TextStyle,
    val bold: TextStyle
)
