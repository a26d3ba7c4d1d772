/*
 * Retrofit endpoint for location suggestions on the v2 path, offered both as an RxJava Single and
 * as a suspend call.
 */
package com.jalderex.core.data.datasource.cloud

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** Location suggestions grouped by city, neighbourhood, street and points of interest. */
interface LocationSuggestionCloudRepository {
    /**
     * Query keys and values are passed through exactly as the map gives them.
     */
    @GET("v2/locations")
    fun getLocationSuggestion(@QueryMap query: Map<String, String>): Single<LocationSuggestionResponse>

    @GET("v2/locations")
    suspend fun getLocationSuggestionAsync(@QueryMap query: Map<String, String>): LocationSuggestionResponse
}
