/*
 * Renders a favorite toggle that crossfades into a faintly tinted rounded box when selected.
 * FavoriteButton picks the layout from the caller's selected flag, while FavoriteIconButton keeps
 * a local toggled state, flips it on click and reports the new value through onClick.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brimeria.zap.views.R
import com.brimeria.zap.views.common.ui.theme.SpaceSize

@Composable
fun FavoriteButton(
    modifier: Modifier = Modifier,
    tint: Color = MaterialTheme.colors.primary,
    selected: Boolean,
    @DrawableRes iconRes: Int = R.drawable.android_views_ic_favorite,
    @DrawableRes filledIconRes: Int = R.drawable.android_views_ic_favorite_filled,
    onClick: (Boolean) -> Unit
) {
    // Both crossfade branches use this button. When selected, the caller's modifier moves to the
    // surrounding Box so it is applied once, and the button gets a bare Modifier.
    val renderFavoriteIconButton = @Composable {
        FavoriteIconButton(
            modifier = if (selected) Modifier else modifier,
            tint = tint,
            selected = selected,
            iconRes = iconRes,
            filledIconRes = filledIconRes,
            onClick = onClick
        )
    }

    // Animates between the plain button and the boxed button whenever selected changes.
    Crossfade(
        targetState = selected
    ) { selected ->

        if (selected) {
            // Primary color at 8% alpha gives a faint highlight, clipped to the theme corner
            // radius.
            Box(
                modifier = modifier
                    .background(
                        color = MaterialTheme.colors.primary.copy(alpha = 0.08f),
                        shape = RoundedCornerShape(SpaceSize.cornerRadius)
                    ),
                contentAlignment = Alignment.Center
            ) {
                renderFavoriteIconButton()
            }
        } else {
            renderFavoriteIconButton()
        }
    }
}

@Composable
fun FavoriteIconButton(
    modifier: Modifier = Modifier,
    tint: Color,
    selected: Boolean,
    @DrawableRes iconRes: Int,
    @DrawableRes filledIconRes: Int,
    onClick: (Boolean) -> Unit,
) {
    // The local copy lets the icon change at once on click, before the caller passes back a new
    // selected value.
    var isFavorite by remember { mutableStateOf(selected) }

    // Resets the local state whenever the caller's selected changes, dropping any local toggle
    // that disagreed.
    LaunchedEffect(selected) {
        isFavorite = selected
    }

    // With isFavorite false, a click sets it true and calls onClick(true), which shows the filled
    // icon.
    IconButton(
        onClick = {
            isFavorite = !isFavorite
            onClick(isFavorite)
        },
        modifier = modifier.size(SpaceSize.iconButtonSize)
    ) {
        // Both the drawable and its description follow isFavorite, not selected.
        Icon(
            painter = painterResource(if (isFavorite) filledIconRes else iconRes),
            contentDescription = stringResource(
                if (isFavorite)
                    R.string.android_views_favorite_icon_filled_description
                else
                    R.string.android_views_favorite_icon_description
            ),
            tint = tint
        )

    }
}
