/*
 * Pairs the similarity response with the glossary and maps the raw listing responses to domain
 * listings.
 */
package com.jalderex.core.domain.interactor.recommendations

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.ext.toListings
import com.jalderex.core.domain.repository.RecommendationRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single

/** Listings similar to the options' listing. */
class GetSimilarityRecommendationsInteractor(
    private val recommendationRepository: RecommendationRepository,
    private val glossaryRepository: GlossaryRepository
) {
    /**
     * zipWith emits only once both Singles succeed, so a failure of either the similarity call or
     * the glossary fails the whole result.
     */
    fun executeLegacy(options: RecommendationOptions): Single<List<Listing>> =
        recommendationRepository.getSimilarity(options)
            .zipWith(glossaryRepository.getGlossaryLegacy()) { listings, glossary -> listings.toListings(glossary, null) }
}
