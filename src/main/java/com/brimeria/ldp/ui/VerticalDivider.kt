/*
 * Draws a vertical separator for placing between items in a row. It uses a centered black pipe
 * character rather than a drawn line, so its height follows the glyph's line height.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brimeria.ldp.ui.theme.FontSize
import com.brimeria.ldp.ui.theme.SpaceSize

@Composable
fun VerticalDivider() {
    // The height is the content's maximum intrinsic height, so the box is as tall as the glyph.
    // SpaceSize.small padding on each side keeps neighbouring items apart.
    Box(
        Modifier
            .height(IntrinsicSize.Max)
            .padding(
                start = SpaceSize.small,
                end = SpaceSize.small,
            )
            .wrapContentSize(Alignment.CenterStart),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "|",
            style =
                MaterialTheme.typography.body1.copy(
                    color = Color.Black,
                    fontSize = FontSize.medium,
                ),
        )
    }
}
