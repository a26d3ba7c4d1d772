/*
 * Fetches recommender groups together with the glossary and turns each group's raw listings into
 * domain listings. The result comes both as an RxJava Single and as a coroutine Flow built on that
 * Single.
 */
package com.jalderex.core.domain.interactor.recommendations

import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.entity.recommendations.Recommender
import com.jalderex.core.domain.ext.toListings
import com.jalderex.core.domain.repository.RecommendationRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetRecommendationsInteractor(
    private val recommendationRepository: RecommendationRepository,
    private val glossaryRepository: GlossaryRepository
) {
    fun execute(options: RecommendationOptions): Flow<List<Recommender>> = flow {
        // The flow emits one list. blockingGet waits for the Single and throws its error into the
        // collector, and flowOn(IO) keeps that wait off the collector's dispatcher.
        emit(executeLegacy(options).blockingGet())
    }.flowOn(Dispatchers.IO)

    fun executeLegacy(options: RecommendationOptions): Single<List<Recommender>> =
        recommendationRepository.getRecommendations(options)
            .zipWith(glossaryRepository.getGlossaryLegacy()) { recommenders, glossary ->
                recommenders.map {
                    // Type, description and version pass through; only the listings are converted.
                    Recommender(it.type, it.description, it.version, it.listings.toListings(glossary, null))
                }
            }
}
