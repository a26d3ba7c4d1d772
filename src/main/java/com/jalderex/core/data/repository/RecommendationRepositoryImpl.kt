/*
 * Forwards recommendation and similarity requests to the cloud, adding the client portal's
 * X-Domain and the options' query map. Results are neither cached nor transformed.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.recommendations.RecommendationCloudRepository
import com.jalderex.core.data.datasource.cloud.recommendations.RecommendationCloudRepository.RecommenderResponse
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.repository.RecommendationRepository
import io.reactivex.Single

internal class RecommendationRepositoryImpl(
    private val cloud: RecommendationCloudRepository,
    private val client: Client
) : RecommendationRepository {
    /**
     * options.queryMap supplies every query parameter. The Single fails with the HTTP error if the
     * backend rejects the request.
     */
    override fun getRecommendations(options: RecommendationOptions): Single<List<RecommenderResponse>> =
        cloud.getRecommendations(client.portal.xDomain, options.queryMap)

    /**
     * Same forwarding as above, but the answer is a flat list of similar listings.
     */
    override fun getSimilarity(options: RecommendationOptions): Single<List<ListingResponse>> =
        cloud.getSimilarity(client.portal.xDomain, options.queryMap)
}
