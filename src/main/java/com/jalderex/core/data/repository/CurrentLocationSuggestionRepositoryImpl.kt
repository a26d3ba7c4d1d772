/*
 * Keeps at most one current-location suggestion. save replaces it, get returns null when none is
 * stored, and clear empties the store.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository

internal class CurrentLocationSuggestionRepositoryImpl(
    private val localStore: LocalStoreRepository<LocationSuggestionItem>
) : CurrentLocationSuggestionRepository {
    override fun get(): LocationSuggestionItem? = localStore.getResponse()

    override fun save(item: LocationSuggestionItem) = localStore.setResponse(item)

    override fun clear() = localStore.clearCache()
}
