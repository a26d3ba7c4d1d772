package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.SearchLocationSuggestionsCloudRepository
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.SearchLocationSuggestion
import com.jalderex.core.domain.ext.toSearchLocationSuggestion
import com.jalderex.core.domain.repository.SearchLocationSuggestionsRepository
import java.util.Locale

/**
 * Wraps the suspend suggestion source and maps its response to a SearchLocationSuggestion.
 */
internal class SearchLocationSuggestionsImpl(
    private val dataSource: SearchLocationSuggestionsCloudRepository,
    val client: Client
) : SearchLocationSuggestionsRepository {
    override suspend fun getSuggestionByFilters(params: FilterParams): SearchLocationSuggestion {
        val filters = params.toQueryMap().toMutableMap()
        // Sets the "portal" query value to the client portal source in uppercase, replacing any
        // value that came from params; uppercasing ignores the device locale.
        filters["portal"] = client.portal.source.uppercase(Locale.ROOT)
        return dataSource.getSearchLocationSuggestionsSync(filters).toSearchLocationSuggestion()
    }
}
