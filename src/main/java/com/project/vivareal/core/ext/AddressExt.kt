/*
 * Converts an address into a one-line display label and into the view layer's address model,
 * replacing null optional fields with empty strings.
 */
package com.project.vivareal.core.ext

import com.jalderex.core.domain.entity.listing.Address
import com.brimeria.zap.views.listingcard.entity.AndroidViewsAddress

/**
 * A blank street yields just the trimmed neighborhood, with no dash.
 */
fun Address.getStreetAndNeighborhood(): String = if (street.isNullOrBlank()) {
    neighborhood.orEmpty().trim()
} else {
    "${street.orEmpty().trim()} - ${neighborhood.orEmpty().trim()}"
}

fun Address.toAndroidViewsAddress(): AndroidViewsAddress = AndroidViewsAddress(
    state = state,
    city = city,
    neighborhood = neighborhood.orEmpty(),
    stateAcronym = stateAcronym.orEmpty(),
    street = street.orEmpty(),
    zone = zone.orEmpty()
)
