/*
 * Shows an account logo that Coil loads asynchronously from the given URL. The image is centered
 * and cropped within the caller's modifier bounds and has a localized content description.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource

import coil.compose.AsyncImage

import com.brimeria.zap.views.R

@Composable
fun AccountImage(
    modifier: Modifier = Modifier,
    logoUrl: String
) {
    // Crop scaling keeps the logo's aspect ratio and cuts off any overflow instead of leaving
    // empty space.
    AsyncImage(
        model = logoUrl,
        contentDescription = stringResource(id = R.string.android_views_account_logo_description),
        modifier = modifier,
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop
    )
}
