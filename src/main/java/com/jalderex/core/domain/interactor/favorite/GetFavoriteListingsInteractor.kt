/*
 * Loads the favorite listings and the glossary, converts each item's listing with toListing using
 * that glossary, and drops listings whose status equals ListingStatus.UNPARSED.status. The
 * coroutine path fetches the two one after the other; the legacy path combines two Singles with
 * zipWith.
 */
package com.jalderex.core.domain.interactor.favorite

import com.jalderex.core.data.datasource.cloud.entity.ListingStatus
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.ext.toListing
import com.jalderex.core.domain.repository.favorite.GlueFavoriteRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetFavoriteListingsInteractor(
    private val favoriteRepository: GlueFavoriteRepository,
    private val glossaryRepository: GlossaryRepository
) {
    /**
     * The glossary fetch starts only after the favorites call returns, and an exception from
     * either call reaches the collector with nothing emitted.
     */
    fun execute(): Flow<List<Listing>> = flow {
        val favoriteResponse = favoriteRepository.getFavoriteListing()
        val glossary = glossaryRepository.getGlossary()
        emit(
            favoriteResponse.items.map {
                it.listing.toListing(glossary)
            }.filter {
                it.status != ListingStatus.UNPARSED.status
            }
        )
    }

    /**
     * zipWith emits only after both Singles succeed, and an error from either one fails the
     * result.
     */
    fun legacyExecute(): Single<List<Listing>> =
        favoriteRepository.getFavoriteListingLegacy()
            .zipWith(glossaryRepository.getGlossaryLegacy()) { favoriteResponse, glossary ->
                favoriteResponse.items.map { result ->
                    result.listing.toListing(glossary)
                }.filter { listing -> listing.status != ListingStatus.UNPARSED.status }
            }
}
