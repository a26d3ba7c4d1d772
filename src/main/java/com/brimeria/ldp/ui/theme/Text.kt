/*
 * Emits a title followed by a centered description, each styled from extendedTypography with a
 * fixed theme color.
 */
package com.brimeria.ldp.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text

@Composable
fun TitleAndDescription(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
) {
    // The same modifier is applied to both texts, so any caller size or padding repeats on each,
    // with its own top padding added.
    Text(
        text = title,
        modifier = modifier.padding(top = SpaceSize.medium),
        color = TitleTextColor,
        style = extendedTypography.boldSubtitle,
    )
    Text(
        text = description,
        modifier = modifier.padding(top = SpaceSize.small),
        color = DescriptionTextColor,
        textAlign = TextAlign.Center,
        style = extendedTypography.brandSubtitle,
    )
}
