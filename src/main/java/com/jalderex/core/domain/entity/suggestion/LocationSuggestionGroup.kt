package com.jalderex.core.domain.entity.suggestion

import com.jalderex.core.domain.entity.LocationSuggestionType

/** The suggestions of one kind, with the best score among them. */
class LocationSuggestionGroup(
    val score: Double,
    val type: LocationSuggestionType,
    var locations: List<LocationSuggestionItem>
)
