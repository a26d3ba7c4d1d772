/*
 * Searches listings by FilterParams and maps the response into a PaginatedSearch using the
 * glossary, in a Flow form and an RxJava Single form. When asked, both first store the filter
 * parameters through SaveFilterParamsInteractor. In the Flow form, saving, the listings request
 * and the glossary fetch run in order on each collection.
 */
package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.ext.getPaginatedSearch
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository

import io.reactivex.Single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetListingsInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository,
    private val saveFilterParamsInteractor: SaveFilterParamsInteractor
) {

    fun execute(
        filterParams: FilterParams,
        saveFilterParams: Boolean = false
    ): Flow<PaginatedSearch> = flow {
        // Saving comes before the request, so the filters are stored even if the search then
        // fails.
        if (saveFilterParams) saveFilterParamsInteractor.execute(filterParams)
        val response = listingRepository.getListings(filterParams)
        val glossary = glossaryRepository.getGlossary(false)
        emit(response!!.getPaginatedSearch(glossary))
    }

    fun legacyExecute(
        filterParams: FilterParams,
        saveFilterParams: Boolean = false
    ): Single<PaginatedSearch> {
        // Unlike the Flow path, this call runs as soon as legacyExecute is invoked, not when the
        // Single is subscribed.
        if (saveFilterParams) saveFilterParamsInteractor.execute(filterParams)
        return listingRepository.getListingsLegacy(filterParams)
            .zipWith(glossaryRepository.getGlossaryLegacy(false)) { listingsResponse, glossary ->
                listingsResponse.getPaginatedSearch(glossary)
            }
    }
}
