/*
 * Lays out a characteristics card as a padded column: a bold title, then one AmenityItem per entry
 * in list order, then a TextButton shown only when shouldShowMoreButton is set.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ui.theme.FontSize
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.ldp.ui.theme.TitleColor

/** One characteristics card: its title, an amenity per row and the "more" button. */
@Composable
fun AmenitiesContent(
    title: String,
    amenities: List<LDPAmenityItem>,
    shouldShowMoreButton: Boolean,
    onClick: () -> Unit,
    listing: LDPListing,
) {
    Column(
        modifier = Modifier.padding(SpaceSize.contentPadding),
        verticalArrangement = Arrangement.spacedBy(SpaceSize.itemSpacing)
    ) {
        Text(text = title, color = TitleColor, fontSize = FontSize.medium, fontWeight = FontWeight.Bold)
        // An empty list leaves just the title and the optional button; every row receives the same
        // listing.
        amenities.forEach { amenity ->
            AmenityItem(listing = listing, amenity = amenity)
        }
        if (shouldShowMoreButton) {
            // The button's content is the shared MoreAmenitiesButtonContent composable; a click
            // anywhere on the button runs onClick.
            TextButton(onClick = onClick, content = MoreAmenitiesButtonContent)
        }
    }
}
