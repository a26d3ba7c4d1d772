/*
 * Loads one listing by id and maps it into a Listing using the glossary, in two forms: a coroutine
 * Flow and an RxJava Single. Both paths fetch the listing response and the glossary, then combine
 * them through toListing.
 */
package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.ext.toListing
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository

import io.reactivex.Single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetListingByIdInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository
) {

    fun execute(listingId: String): Flow<Listing> = flow {
        val response = listingRepository.getListingById(listingId)
        val glossary = glossaryRepository.getGlossary(false)
        // A null response throws inside the flow, so the collector receives an exception instead
        // of a value.
        emit(response!!.toListing(glossary))
    }

    /**
     * zipWith emits only after both Singles succeed, and an error from either one fails the
     * result.
     */
    fun legacyExecute(listingId: String): Single<Listing> =
        listingRepository.getListingByIdLegacy(listingId)
            .zipWith(glossaryRepository.getGlossaryLegacy(false)) { listingResponse, glossary ->
                listingResponse.toListing(glossary)
            }
}
