/*
 * Reads, adds and removes the user's favourites. Every call answers with a FavoriteResponse, which
 * UserInterestRepositoryImpl stores as the current state.
 */
package com.jalderex.core.data.datasource.cloud.favorite

import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The user's favourites (unqualified Retrofit). */
interface UserInterestCloudRepository {
    @GET("v1/favorites")
    suspend fun getFavorites(): FavoriteResponse

    @GET("v1/favorites")
    fun getFavoritesLegacy(): Observable<FavoriteResponse>

    /**
     * The map is serialised as the request body; UserInterestRepositoryImpl sends the listingId
     * and portal keys.
     */
    @POST("v1/favorites")
    suspend fun addFavorite(@Body body: Map<String, String>): FavoriteResponse

    /**
     * The favourite is identified by its listing id in the path.
     */
    @DELETE("v1/favorites/{listingId}")
    suspend fun deleteFavorite(@Path("listingId") listingId: String): FavoriteResponse
}
