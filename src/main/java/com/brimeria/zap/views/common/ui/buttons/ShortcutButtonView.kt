/*
 * Draws a fixed-size white tile with a rounded border, a tinted icon above a text label, and
 * reports a tap by passing the caller's type string back through onClick. The tile is a Box that
 * centres a Column, and a Spacer is emitted after the Box, so the parent layout receives two
 * children: the tile and a gap.
 */
package com.brimeria.zap.views.common.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brimeria.zap.views.R
import com.brimeria.zap.views.common.ui.theme.BorderColor
import com.brimeria.zap.views.common.ui.theme.SpaceSize

@Composable
fun ShortcutButtonView(
    modifier: Modifier = Modifier,
    imagePainter: Painter,
    type: String,
    text: String,
    tint: Color,
    onClick: (type: String) -> Unit
) {
    // The caller's modifier comes first, so the fixed 79 by 69 dp size, fill, border and click
    // handler are chained after it. Fill and border share one corner shape so their edges line up.
    Box(
        modifier = modifier
            .size(width = 79.dp, height = 69.dp)
            .background(Color.White, RoundedCornerShape(SpaceSize.cornerRadius))
            .border(1.dp, BorderColor, RoundedCornerShape(SpaceSize.cornerRadius))
            .clickable { onClick.invoke(type) },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every tile uses the same content description, whatever its label or type.
            Icon(
                painter = imagePainter,
                contentDescription = stringResource(id = R.string.android_views_shortcut_description),
                modifier = Modifier.padding(bottom = SpaceSize.iconSpacing),
                tint = tint
            )
            // No line limit is set, so a long label wraps instead of being held to one line.
            Text(
                text = text,
                style = MaterialTheme.typography.body2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
    // This sits outside the Box, so it adds a gap only when the parent stacks its children
    // vertically.
    Spacer(modifier = Modifier.height(SpaceSize.itemSpacing))
}
