/*
 * A suggested address and its kind. url stays null unless it is passed in.
 */
package com.jalderex.core.domain.entity.suggestion

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.listing.Address

data class LocationSuggestionItem(
    val address: Address,
    val type: LocationSuggestionType,
    val url: String? = null
)
