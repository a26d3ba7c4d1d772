/*
 * Coroutine use case that fetches location suggestions for the given filters. Unlike
 * GetLocationSuggestionsInteractor, it adds no glossary step and returns one
 * SearchLocationSuggestion.
 */
package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.SearchLocationSuggestion
import com.jalderex.core.domain.repository.SearchLocationSuggestionsRepository

class GetSearchLocationSuggestionsInteractor(private val repository: SearchLocationSuggestionsRepository) {
    suspend fun execute(params: FilterParams): SearchLocationSuggestion = repository.getSuggestionByFilters(params)
}
