/*
 * Reads listings, facets, URI fragments and official stores from the listings backend. Every
 * request carries the portal in the X-Domain header, and filters and paging go in the query map.
 * Suspend methods declare nullable bodies, so a response without content gives null, while a
 * non-2xx answer throws. The Single methods are RxJava counterparts of the same paths.
 */
package com.jalderex.core.data.datasource.cloud.listing

import com.jalderex.core.data.datasource.cloud.entity.FacetsResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.data.datasource.cloud.entity.OfficialStoreResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The listings backend (retrofit_glue). xDomain names the portal the request is for. */
interface ListingCloudRepository {
    /**
     * Each map entry becomes one query parameter; the whole search is described by this map.
     */
    @GET("v2/listings")
    suspend fun getListingsV2(@Header(X_DOMAIN) xDomain: String, @QueryMap query: Map<String, String>): ListingsResponse?

    @GET("v2/listings")
    fun getListings(@Header(X_DOMAIN) xDomain: String, @QueryMap query: Map<String, String>): Single<ListingsResponse>

    /**
     * path is sent URL-encoded as the url query parameter, not placed in the request path.
     */
    @GET("v2/listings/by-url")
    suspend fun getListingsByUrlV2(
        @Header(X_DOMAIN) xDomain: String,
        @Query("url") path: String,
        @QueryMap query: Map<String, String>
    ): ListingsResponse?

    @GET("v2/listings/by-url")
    fun getListingsByUrl(
        @Header(X_DOMAIN) xDomain: String,
        @Query("url") path: String,
        @QueryMap query: Map<String, String>
    ): Single<ListingsResponse>

    /**
     * The body has no fixed type here, so callers must inspect or convert the returned Any
     * themselves.
     */
    @GET("v2/uri-fragments")
    fun getUriFragmentsByPath(
        @Header(X_DOMAIN) xDomain: String,
        @Query("url") path: String,
        @QueryMap query: Map<String, String>
    ): Single<Any>

    /**
     * Returns the same response shape as a listing search, limited to the listings of one account
     * id.
     */
    @GET("v2/accounts/{accountId}/listings")
    suspend fun getListingsFromAccountId(
        @Header(X_DOMAIN) xDomain: String,
        @Path("accountId") accountId: String,
        @QueryMap query: Map<String, String>
    ): ListingsResponse?

    @GET("v2/listings")
    suspend fun getFacets(@Header(X_DOMAIN) xDomain: String, @QueryMap query: Map<String, String>): FacetsResponse?

    @GET("v2/listings/{id}")
    suspend fun getListingById(
        @Header(X_DOMAIN) xDomain: String,
        @Path("id") id: String,
        @QueryMap query: Map<String, String>
    ): ListingResponse?

    @GET("v2/listings/{id}")
    fun getListingByIdLegacy(
        @Header(X_DOMAIN) xDomain: String,
        @Path("id") id: String,
        @QueryMap query: Map<String, String>
    ): Single<ListingResponse>

    /**
     * Fetches an official store by id; like the other suspend calls, an empty body yields null.
     */
    @GET("v2/official-stores/{id}")
    suspend fun getOfficialStore(@Header(X_DOMAIN) xDomain: String, @Path("id") id: String): OfficialStoreResponse?

    @GET("v2/listings/{id}/expanded")
    suspend fun getExpandedListings(
        @Path("id") listingId: String,
        @Header(X_DOMAIN) xDomain: String,
        @QueryMap query: Map<String, String>
    ): ListingsResponse?

    companion object {
        // Header name shared by every method in this interface, so changing it changes all of
        // their requests.
        const val X_DOMAIN = "X-Domain"
    }
}
