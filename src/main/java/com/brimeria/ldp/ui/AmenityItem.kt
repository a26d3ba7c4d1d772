/*
 * Renders one amenity as a row with a leading icon, a fixed spacer and a label whose wording
 * depends on how many of that amenity the listing has. The icon is the amenity's own drawable when
 * it has one, otherwise a check-mark vector.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource

import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ext.amenityCount
import com.brimeria.ldp.ext.isNotNullOrEmpty
import com.brimeria.ldp.ui.theme.FontSize
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.ldp.ui.theme.textColor

@Composable
fun AmenityItem(
    modifier: Modifier = Modifier,
    listing: LDPListing,
    amenity: LDPAmenityItem
) {

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Drawable icons use Color.Unspecified so they keep their own colors; only the check-mark
        // fallback is tinted with textColor().
        Icon(
            painter = amenity.getIconDrawable()?.let {
                painterResource(id = it)
            } ?: rememberVectorPainter(Icons.Filled.Check),
            contentDescription = null,
            modifier = Modifier.size(SpaceSize.iconSize),
            tint = if (amenity.getIconDrawable() == null) { textColor() } else { Color.Unspecified }
        )

        Spacer(
            modifier = Modifier.width(SpaceSize.spacing)
        )

        // A null count from amenityCount is treated as 0, which selects the singular label.
        val count = listing.amenityCount(amenity.id) ?: 0
        // The plural label needs both an id that passes isNotNullOrEmpty and a count of at least
        // 2: a count of 3 gives plural, while a count of 1 or 0 gives singular.
        val text = if (amenity.id.isNotNullOrEmpty() && count > 1) {
            amenity.plural
        } else {
            amenity.singular
        }

        Text(
            text = text,
            color = textColor(),
            fontSize = FontSize.body
        )
    }
}
