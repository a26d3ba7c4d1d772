/*
 * Draws a full-width horizontal strip with an optional icon followed by a caption-styled title,
 * both centred vertically. Callers choose the colours, the optional drawable id, the tint and how
 * the row arranges its children horizontally, while spacing and icon size come from SpaceSize.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.brimeria.zap.views.common.ui.theme.SpaceSize
import com.brimeria.zap.views.common.ui.theme.typography

@Composable
fun StripeSeal(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Transparent,
    iconRes: Int? = null,
    iconTint: Color = Color.Unspecified,
    contentDescription: String? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
) {
    // Background is applied before padding, so the colour also covers the padded margin and not
    // just the content.
    Row(
        modifier = modifier
            .background(backgroundColor)
            .padding(horizontal = SpaceSize.horizontalPadding, vertical = SpaceSize.verticalPadding)
            .fillMaxWidth(),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is composed only when iconRes is non-null; with null the row holds just the
        // title, and iconTint and contentDescription have no effect.
        iconRes?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = contentDescription,
                modifier = Modifier.size(SpaceSize.iconSize),
                tint = iconTint
            )
        }

        // The title adds its own horizontal padding, so the gap after the icon is this padding on
        // top of the row's outer padding.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = SpaceSize.horizontalPadding),
            color = titleColor,
            style = typography.caption
        )
    }
}
