/*
 * Same as PrimaryButton except the background is the design system's high secondary color; every
 * other argument goes straight to CustomButton, with modifier defaulting to an empty Modifier.
 */
package com.brimeria.zap.views.common.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brimeria.designsystem.foundation.DesignSystem

@Composable
fun SecondaryButton(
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
        backgroundColor = DesignSystem.color.secondary.high,
        isLoading = isLoading,
        isEnabled = isEnabled,
        cornerRadius = cornerRadius,
        onClick = onClick
    )
}
