/*
 * Renders a card's address block as a column. It shows a one-line subtitle that the listing builds
 * from the resource provider, then a one-line street text only when the address has a non-empty
 * street. Both lines end in an ellipsis instead of wrapping.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.brimeria.zap.views.common.ui.theme.typography
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing
import com.brimeria.zap.views.listingcard.resources.CardListingResourceProvider

@Composable
internal fun AddressView(
    modifier: Modifier = Modifier,
    listing: AndroidViewsListing,
    resourceProvider: CardListingResourceProvider
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = listing.formatSubtitle(resourceProvider),
            style = typography.subtitle1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // A null address, a null street and an empty street all skip this line, so the column then
        // holds only the subtitle.
        listing.address?.street.takeIf {
            !it.isNullOrEmpty()
        }?.let {
            Text(
                text = it,
                style = typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
