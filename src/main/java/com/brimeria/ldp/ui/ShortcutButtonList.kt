/*
 * Builds the list of gallery tabs the listing can open: always photos, then video when the listing
 * has video media, then map when the address has a non-zero point. It draws one outlined button
 * per tab inside the host's ProvideResources. Each button resolves its label from resources and
 * passes the context, the listing and that label to onClick.
 */
package com.brimeria.ldp.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.brimeria.ldp.entity.enum_.GalleryItemTab
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ext.getVideoUrl
import com.brimeria.ldp.ext.hasMap
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.theme.SpaceSize

/**
 * Buttons under the header that open the gallery on one of its tabs (photos, video, map); the
 * click gets the tab's label as its type.
 */
@Composable
fun ShortcutButtonList(
    listing: LDPListing,
    isEnabled: Boolean,
    composableResourceProvider: LDPComposableResourceProvider,
    onClick: (Context, LDPListing, String) -> Unit,
) {
    // Captured here because the click lambdas run outside composition, where LocalContext cannot
    // be read.
    val context = LocalContext.current
    val tabs = buildList {
        add(GalleryItemTab.PHOTOS)
        if (listing.getVideoUrl() != null) add(GalleryItemTab.VIDEO)
        if (listing.hasMap()) add(GalleryItemTab.MAP)
    }
    composableResourceProvider.ProvideResources {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SpaceSize.contentPadding, vertical = SpaceSize.medium),
            horizontalArrangement = Arrangement.spacedBy(SpaceSize.medium)
        ) {
            tabs.forEach { tab ->
                val label = stringResource(tab.value)
                // isEnabled turns all buttons on or off together. Example: a listing with a video
                // and point 0.0, 0.0 gets only the photos and video buttons.
                OutlinedButton(enabled = isEnabled, onClick = { onClick(context, listing, label) }) {
                    Text(text = label)
                }
            }
        }
    }
}
