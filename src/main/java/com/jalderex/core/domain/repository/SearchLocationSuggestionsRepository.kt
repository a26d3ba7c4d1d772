/*
 * Suspending contract for the second-version location search, giving one SearchLocationSuggestion
 * per filter set.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.SearchLocationSuggestion

interface SearchLocationSuggestionsRepository {
    suspend fun getSuggestionByFilters(params: FilterParams): SearchLocationSuggestion
}
