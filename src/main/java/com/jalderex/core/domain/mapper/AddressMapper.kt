/*
 * Chooses a suggestion type based on which address fields are filled.
 */
package com.jalderex.core.domain.mapper

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.listing.Address

/** The narrowest level the address names. */
fun Address.getSuggestionTypeFromAddress(): LocationSuggestionType = when {
    // The first non-empty field wins. For example, an empty street with neighborhood "Centro" and
    // a city gives NEIGHBORHOOD. A blank " " still counts as filled.
    street.isNotEmpty() -> LocationSuggestionType.STREET
    neighborhood.isNotEmpty() -> LocationSuggestionType.NEIGHBORHOOD
    city.isNotEmpty() -> LocationSuggestionType.CITY
    state.isNotEmpty() -> LocationSuggestionType.STATE
    else -> LocationSuggestionType.NONE
}
