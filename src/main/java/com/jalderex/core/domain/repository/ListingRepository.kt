/*
 * Contract for listing searches and lookups. The suspend methods answer with nullable cloud
 * responses, while each Legacy variant wraps a non-null response in an RxJava Single.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.data.datasource.cloud.entity.FacetsResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.data.datasource.cloud.entity.OfficialStoreResponse
import com.jalderex.core.domain.entity.filters.FilterParams
import io.reactivex.Single

interface ListingRepository {
    suspend fun getListings(params: FilterParams): ListingsResponse?

    fun getListingsLegacy(filterParams: FilterParams): Single<ListingsResponse>

    /**
     * The result is untyped, so callers must cast it to what they expect.
     */
    fun getUriFragmentsByPath(path: String, queryMap: Map<String, String>): Single<Any>

    /**
     * Searches by a URL path and query map instead of FilterParams.
     */
    suspend fun getListingsByUrl(path: String, queryMap: Map<String, String>): ListingsResponse?

    fun getListingsByUrlLegacy(path: String, queryMap: Map<String, String>): Single<ListingsResponse>

    suspend fun getFacets(params: FilterParams): FacetsResponse?

    suspend fun getListingsFromAccountId(accountId: String, queryMap: Map<String, String>): ListingsResponse?

    suspend fun getListingById(id: String): ListingResponse?

    fun getListingByIdLegacy(listingId: String): Single<ListingResponse>

    /**
     * Same id-based shape as getListingById, but it answers with the official store response.
     */
    suspend fun getOfficialStore(id: String): OfficialStoreResponse?

    suspend fun getExpandedListings(params: FilterParams, listingID: String): ListingsResponse?
}
