package com.project.vivareal.core.ext

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.search.AutocompleteClickedEvent
import com.jalderex.madmetrics.events.consumers.search.AutocompleteRenderedEvent
import com.project.vivareal.core.enums.Screen
import com.project.vivareal.pojos.SearchLocation

/** The click on this suggestion; null for a location without a name. */
fun SearchLocation.toAutocompleteClickedEvent(page: Screen, term: String?): Event? =
    name?.takeIf { it.isNotBlank() }?.let {
        // Blank and missing names are dropped above, so the event always names the suggestion.
        AutocompleteClickedEvent(page.value, term, it, type, locationId)
    }

/** The suggestions shown for [term]; none (null) reports an empty list. */
fun List<SearchLocation>?.toAutocompleteSuggestionEvent(screen: Screen, term: String?): Event =
    AutocompleteRenderedEvent(screen.value, term, this.orEmpty().mapNotNull { it.name })
