/*
 * Shows a short text centred inside a fixed-size circle filled with a background colour. By
 * default that colour is the theme's primary colour at 8% alpha.
 */
package com.brimeria.zap.views.common.ui.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brimeria.zap.views.common.ui.theme.AppTypography
import com.brimeria.zap.views.common.ui.theme.SpaceSize

@Composable
fun CircleShapeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    backgroundColor: Color = MaterialTheme.colors.primary.copy(alpha = 0.08f)
) {
    // The size is applied before the background, so the circle fills exactly
    // `SpaceSize.circleSize`. The caller's modifier comes first in the chain.
    Box(
        modifier = modifier
            .size(SpaceSize.circleSize)
            .background(
                backgroundColor,
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = color,
            style = AppTypography.circleLabel,
        )
    }
}
