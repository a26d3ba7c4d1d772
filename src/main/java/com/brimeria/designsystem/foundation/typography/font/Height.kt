/*
 * Line-height presets in em, so each scales with font size: superDistant, 1.5em, on 16sp text
 * gives 24sp lines.
 */
package com.brimeria.designsystem.foundation.typography.font

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

data class Height(
    val superTight: TextUnit = 1f.em,
    val tight: TextUnit = 1.15f.em,
    val medium: TextUnit = 1.32f.em,
    val distant: TextUnit = 1.4f.em,
    val superDistant: TextUnit = 1.5f.em
)
