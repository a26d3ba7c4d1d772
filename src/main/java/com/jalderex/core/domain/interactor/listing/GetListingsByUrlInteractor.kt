/*
 * Returns a cold Flow that does its work on each collection. It optionally stores the query as
 * filters, fetches the listings for the URL, and maps them with the glossary into one emitted
 * PaginatedSearch.
 */
package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.ext.getPaginatedSearch
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The listings a search URL selects, with the query added to it; like GetListingsInteractor. */
class GetListingsByUrlInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository,
    private val saveFilterParamsInteractor: SaveFilterParamsInteractor
) {
    fun execute(
        url: String,
        queryMap: Map<String, String>,
        saveFilterParams: Boolean = false
    ): Flow<PaginatedSearch> = flow {
        // When saveFilterParams is true, the query map is saved as the stored search's metadata
        // before the request is sent.
        if (saveFilterParams) {
            saveFilterParamsInteractor.execute(FilterParams.Builder().withMultipleMetadata(listOf(queryMap)).build())
        }
        val response = listingRepository.getListingsByUrl(url, queryMap)
        val glossary = glossaryRepository.getGlossary(false)
        // A null response throws a NullPointerException inside the flow, and the collector
        // receives it.
        emit(response!!.getPaginatedSearch(glossary))
    }
}
