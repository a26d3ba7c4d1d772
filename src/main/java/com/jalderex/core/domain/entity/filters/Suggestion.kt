package com.jalderex.core.domain.entity.filters

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.listing.Point

/** A location the user can search in; metadata holds the query keys that select it. */
data class Suggestion(
    val type: LocationSuggestionType,
    val metadata: Map<String, String>,
    val refId: String,
    val subtitle: String,
    val title: String,
    val point: Point? = null,
    val url: String? = null,
    val mapOption: MapOption? = null
) {
    /**
     * When bounds is null, the suggestion carries no map area.
     */
    data class MapOption(val bounds: Viewport?)
}
