/*
 * Renders a close action as an icon button showing an exit icon tinted with the given color, which
 * defaults to the theme's onSurface color; a tap runs finishAction.
 */
package com.project.vivareal.ldp.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.project.vivareal.commons.ui.SpaceSize
import com.daltanex.project.ldp.R

@Composable
fun CloseIconButton(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface,
    finishAction: () -> Unit
) {
    IconButton(onClick = { finishAction() }) {
        // The caller's modifier goes on the icon, not the button, and the medium height and width
        // are chained after it.
        Icon(
            painter = painterResource(id = R.drawable.ic_exit),
            contentDescription = stringResource(R.string.header_close_button_accessibility_description),
            modifier = modifier.height(SpaceSize.medium).width(SpaceSize.medium),
            tint = color
        )
    }
}
