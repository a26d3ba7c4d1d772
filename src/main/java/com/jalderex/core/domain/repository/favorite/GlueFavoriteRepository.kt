/*
 * Favorite listings contract, offered both as a suspending call and as an RxJava Single returning
 * the same response.
 */
package com.jalderex.core.domain.repository.favorite

import com.jalderex.core.data.datasource.cloud.entity.FavoriteListingsResponse
import io.reactivex.Single

interface GlueFavoriteRepository {
    suspend fun getFavoriteListing(): FavoriteListingsResponse

    fun getFavoriteListingLegacy(): Single<FavoriteListingsResponse>
}
