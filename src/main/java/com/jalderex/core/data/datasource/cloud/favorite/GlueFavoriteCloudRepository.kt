/*
 * Fetches the user's favourites together with their full listings, either as a suspend call or as
 * an RxJava Single on the same path.
 */
package com.jalderex.core.data.datasource.cloud.favorite

import com.jalderex.core.data.datasource.cloud.entity.FavoriteListingsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

/** The user's favourites with their whole listings (unqualified Retrofit). */
interface GlueFavoriteCloudRepository {
    /**
     * X-Domain tells the backend which portal's favourites to return.
     */
    @GET("v1/favorites/listings")
    suspend fun getFavoriteListing(@Header("X-Domain") xDomain: String): FavoriteListingsResponse

    /**
     * Same request for RxJava callers; an HTTP failure arrives as the Single's error instead of
     * being thrown.
     */
    @GET("v1/favorites/listings")
    fun getFavoriteListingLegacy(@Header("X-Domain") xDomain: String): Single<FavoriteListingsResponse>
}
