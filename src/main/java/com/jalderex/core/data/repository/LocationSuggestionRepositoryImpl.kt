/*
 * Serves location suggestions from the cloud as grouped lists and keeps a locally stored history
 * of chosen items. Both suggestion methods add the uppercased portal source under "portal" to the
 * filter query map, then group the response. The save method appends to the stored history list.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.LocationSuggestionCloudRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.ext.toGroups
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import io.reactivex.Single
import java.util.Locale

internal class LocationSuggestionRepositoryImpl(
    private val dataSource: LocationSuggestionCloudRepository,
    private val localStore: LocalStoreRepository<List<LocationSuggestionItem>>,
    val client: Client
) : LocationSuggestionRepository {

    override fun clearLocalHistory() = localStore.clearCache()

    /**
     * Returns an empty list when nothing is stored.
     */
    override fun getLocalHistory(): List<LocationSuggestionItem> = localStore.getResponse() ?: listOf()

    override fun getSuggestionByFilters(params: FilterParams): Single<List<LocationSuggestionGroup>> {
        val filters = params.toQueryMap().toMutableMap()
        filters["portal"] = client.portal.source.uppercase(Locale.getDefault())
        // Using flatMap with Single.just only maps the response to groups; an error from the data
        // source passes through unchanged.
        return dataSource.getLocationSuggestion(filters).flatMap { response -> Single.just(response.toGroups()) }
    }

    override fun save(locationSuggestionItem: LocationSuggestionItem) {
        // Reads the whole stored list and writes a new one with the item at the end; duplicates
        // are kept and no size limit is applied here.
        localStore.setResponse((localStore.getResponse() ?: listOf()) + locationSuggestionItem)
    }

    override suspend fun getSuggestionByFiltersAsync(params: FilterParams): List<LocationSuggestionGroup> {
        val filters = params.toQueryMap().toMutableMap()
        filters["portal"] = client.portal.source.uppercase(Locale.getDefault())
        return dataSource.getLocationSuggestionAsync(filters).toGroups()
    }
}
