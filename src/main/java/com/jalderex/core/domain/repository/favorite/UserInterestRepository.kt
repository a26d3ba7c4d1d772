/*
 * Contract for the user's favorites: read them, or add or delete one listing by id. Every call
 * yields a FavoriteResponse.
 */
package com.jalderex.core.domain.repository.favorite

import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import io.reactivex.Observable

interface UserInterestRepository {
    suspend fun getFavorites(fresh: Boolean): FavoriteResponse

    fun getFavoritesLegacy(fresh: Boolean): Observable<FavoriteResponse>

    suspend fun addFavorite(listingId: String): FavoriteResponse

    suspend fun deleteFavorite(listingId: String): FavoriteResponse
}
