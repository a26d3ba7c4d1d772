/*
 * Loads one page of search results for the result screen and wraps it as a success or error
 * result. The stored filter parameters are fetched first, then paging fields and fixed request
 * options are layered on. Results come from a URL-based search when a URL is given, otherwise from
 * a filter-based search. The listings are then packaged with the total count, the business type,
 * readable filter labels and the user's favorite ids.
 */
package com.project.vivareal.resultpage.repository

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.interactor.favorite.FavoriteInterestInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.glossary.GetUnitTypeTranslationInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsByUrlInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.jallelin.resultpage.ResultWrapper
import com.jallelin.resultpage.domain.BusinessType
import com.jallelin.resultpage.domain.DeduplicationData
import com.jallelin.resultpage.domain.FilterSelection
import com.jallelin.resultpage.domain.ListingsData
import com.jallelin.resultpage.domain.ResultListings
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.resultpage.analytics.RESULT_PAGE_SIZE
import com.project.vivareal.resultpage.ext.toBusinessType

import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

import retrofit2.HttpException

class ListingsRepositoryImpl(
    private val getListingsInteractor: GetListingsInteractor,
    private val getListingsByUrlInteractor: GetListingsByUrlInteractor,
    private val favoriteIdsInteractor: FavoriteInterestInteractor,
    private val filterParamsInteractor: LoadFilterParamsInteractor,
    private val getUnitTypeTranslationInteractor: GetUnitTypeTranslationInteractor
) : ListingsRepository<Listing> {
    /**
     * Deduplication data is built only for a listing that stands for more than one grouped
     * listing; a null count counts as 0, so such a listing yields null.
     */
    override fun deduplicationData(listing: Listing, rank: Int): DeduplicationData? {
        val listingsCount = listing.listingsCount ?: 0
        return if (listingsCount > 1) {
            DeduplicationData(
                rank,
                listing.sourceId ?: "",
                listing.refListingId ?: "",
                listingsCount
            )
        } else null
    }

    /**
     * Turns a 1-based page into a zero-based start offset; with pageSize 20, page 3 gives 40, and
     * page 0 or below gives 0.
     */
    private fun buildFromPage(page: Int, pageSize: Int): Int {
        return if (page <= 0) { 0 } else { (page - 1) * pageSize }
    }

    /**
     * A network IOException becomes NetworkError, an HTTP failure keeps its status code and
     * message, and any other error keeps only its message.
     */
    private fun errorFromThrowable(e: Throwable): ResultWrapper {
        return when (e) {
            is IOException -> ResultWrapper.NetworkError
            is HttpException -> ResultWrapper.GenericError(e.code(), e.message())
            else -> ResultWrapper.GenericError(null, e.message)
        }
    }

    /**
     * Falls back to SALE when the filters carry no business type or it cannot be mapped.
     */
    private fun getCurrentBusinessType(params: FilterParams): BusinessType {
        return params.businessType?.toBusinessType() ?: BusinessType.SALE
    }

    private fun getFilterParamsBuilder(
        params: FilterParams = FilterParams(),
        page: Int
    ): FilterParams.Builder =
        FilterParams.Builder(params)
            .withPage(page)
            .withCategoryPage("RESULT")
            .withIncludeFields("page,search,fullUriFragments,developments,seasonalCampaigns")
            .withDevelopmentsSize(3)
            .withSuperPremiumSize(3)
            .withFrom(buildFromPage(page, RESULT_PAGE_SIZE))
            .withSize(RESULT_PAGE_SIZE)

    /**
     * Returns null when the search or its listings are null, so the caller can report an error
     * instead.
     */
    private fun getResultFromPaginatedSearch(
        search: PaginatedSearch?,
        params: FilterParams,
        favoriteIds: List<String>
    ): ResultWrapper.Success<Listing>? {
        search?.listings?.let { listings ->
            val resultListings = ResultListings<Listing>(listings = listings, highlights = emptyList())
            // Map-type location suggestions are left out of the labels, and filter rules with
            // "UnitType_NONE" get no label; other unit types are shown by their plural
            // translation.
            val filterSelection =
                FilterSelection(params.suggestions.filter { suggestion -> suggestion.type != LocationSuggestionType.MAP }
                    .map { suggestion -> suggestion.title },
                    params.filterRules.filter { filter ->
                        filter.unitType != "UnitType_NONE"
                    }.map { filter ->
                        getUnitTypeTranslationInteractor.execute(filter.unitType ?: "").plural
                    })
            val currentBusinessType = getCurrentBusinessType(params)
            val listingData = ListingsData(
                search.totalCount ?: 0,
                RESULT_PAGE_SIZE,
                resultListings,
                currentBusinessType,
                filterSelection,
                favoriteIds
            )
            return ResultWrapper.Success(listingData)
        }
        return null
    }

    /**
     * Any failure yields an empty list, so a page can still load without favorite markers.
     */
    override suspend fun getFavoriteIds(): List<String> {
        return try {
            val favoriteInterest = favoriteIdsInteractor.execute()
            favoriteInterest?.items?.map { it.listing.id } ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    override suspend fun load(
        page: Int,
        data: DeduplicationData?,
        url: String?
    ): ResultWrapper {
        return try {
            // A null from this call, or a null from the result builder below, both end in
            // GenericError(0, null).
            filterParamsInteractor.execute()?.let { filterParams ->
                    val filtersStateParams = getFilterParamsBuilder(filterParams, page)
                    val favoriteIds = getFavoriteIds()
                    val params = filtersStateParams.build()
                    // When the URL-based search emits null, the elvis falls through to the
                    // filter-based search with the same params.
                    val search: PaginatedSearch? =
                        url?.let { getListingsByUrlInteractor.execute(it, params.toQueryMap(), true).first() }
                            ?: getListingsInteractor.execute(params).first()

                    getResultFromPaginatedSearch(search, params, favoriteIds)
                } ?: ResultWrapper.GenericError(0, null)
        } catch (e: CancellationException) {
            // Rethrown before the general catch, because CancellationException is itself an
            // Exception and would otherwise be turned into an error result, stopping the
            // coroutine's cancellation from propagating.
            throw e
        } catch (e: Exception) {
            errorFromThrowable(e)
        }
    }
}
