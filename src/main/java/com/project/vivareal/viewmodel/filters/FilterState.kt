package com.project.vivareal.viewmodel.filters

import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.SearchLocationList

/** What the filter screen shows: the suggestions found for a typed text, or the recent searches. */
sealed class FilterState {
    /**
     * Normal carries no data: no suggestions, error or recent searches to show.
     */
    object Normal : FilterState()
    data class OnLocationsFounded(val locations: List<SearchLocationList>) : FilterState()
    data class OnLocationsSearchError(val error: Throwable) : FilterState()
    data class OnRecentSearchFounded(val recentSearches: List<SearchLocation>) : FilterState()
}
