/*
 * Contract for the two recommendation requests, both Singles of raw cloud responses that the
 * interactors convert with the glossary.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.recommendations.RecommendationCloudRepository.RecommenderResponse
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import io.reactivex.Single

interface RecommendationRepository {
    /**
     * One RecommenderResponse per recommender, each carrying its own listings.
     */
    fun getRecommendations(options: RecommendationOptions): Single<List<RecommenderResponse>>

    fun getSimilarity(options: RecommendationOptions): Single<List<ListingResponse>>
}
