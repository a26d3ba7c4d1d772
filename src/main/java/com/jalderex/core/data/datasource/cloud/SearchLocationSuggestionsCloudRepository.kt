/*
 * Retrofit suspend call for search location suggestions on the v3 path, with free-form query
 * parameters.
 */
package com.jalderex.core.data.datasource.cloud

import com.jalderex.core.domain.entity.filters.response.SearchSuggestionResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface SearchLocationSuggestionsCloudRepository {
    @GET("v3/locations")
    suspend fun getSearchLocationSuggestionsSync(@QueryMap query: Map<String, String>): SearchSuggestionResponse
}
