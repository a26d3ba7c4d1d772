/*
 * Fetches recommendation groups and similar listings as RxJava Singles, both scoped to a portal
 * through X-Domain.
 */
package com.jalderex.core.data.datasource.cloud.recommendations

import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

/** Recommendations of the listings backend (retrofit_glue). */
interface RecommendationCloudRepository {
    /**
     * Each element groups its listings under its own type, description and version.
     */
    @GET("v2/recommendations")
    fun getRecommendations(
        @Header("X-Domain") xDomain: String,
        @QueryMap query: Map<String, String>
    ): Single<List<RecommenderResponse>>

    /**
     * Similar listings come back as one flat list with no grouping metadata.
     */
    @GET("v2/recommendations/similarity")
    fun getSimilarity(
        @Header("X-Domain") xDomain: String,
        @QueryMap query: Map<String, String>
    ): Single<List<ListingResponse>>

    data class RecommenderResponse(
        val type: String?,
        val description: String?,
        val version: String?,
        val listings: List<ListingResponse>
    )
}
