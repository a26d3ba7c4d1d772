/*
 * Contract for location suggestions: a local history that can be read, added to and cleared, plus
 * remote lookups by filters.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import io.reactivex.Single

interface LocationSuggestionRepository {
    fun clearLocalHistory()

    fun getLocalHistory(): List<LocationSuggestionItem>

    fun getSuggestionByFilters(params: FilterParams): Single<List<LocationSuggestionGroup>>

    fun save(locationSuggestionItem: LocationSuggestionItem)

    /**
     * Coroutine twin of getSuggestionByFilters that answers with the plain list.
     */
    suspend fun getSuggestionByFiltersAsync(params: FilterParams): List<LocationSuggestionGroup>
}
