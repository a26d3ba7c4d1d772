/*
 * Fetches the listings owned by an account and maps the response into a PaginatedSearch using the
 * glossary, emitting one value from a cold Flow.
 */
package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.ext.getPaginatedSearch
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetListingsByAccountIdInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository
) {

    fun execute(
        accountId: String,
        queryMap: Map<String, String> = mapOf()
    ): Flow<PaginatedSearch> = flow {
        // This reads the cached glossary before the request is made, whereas the other listing
        // interactors call getGlossary(false) after it.
        val glossary = glossaryRepository.getCachedGlossary()
        val response = listingRepository.getListingsFromAccountId(
            accountId = accountId,
            queryMap = queryMap
        )
        emit(response!!.getPaginatedSearch(glossary))
    }
}
