/*
 * Wraps CustomButton with the design system's high primary color as background and passes every
 * other argument through unchanged, defaulting modifier to an empty Modifier where CustomButton
 * requires one.
 */
package com.brimeria.zap.views.common.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brimeria.designsystem.foundation.DesignSystem

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    cornerRadius: Float,
    onClick: () -> Unit
) {
    CustomButton(
        modifier = modifier,
        text = text,
        backgroundColor = DesignSystem.color.primary.high,
        isLoading = isLoading,
        isEnabled = isEnabled,
        cornerRadius = cornerRadius,
        onClick = onClick
    )
}
