/*
 * Links the favourites cloud calls to a local store holding the last FavoriteResponse. The
 * server's answer to an add or delete becomes the cached state, so later non-fresh reads see the
 * change without fetching.
 */
package com.jalderex.core.data.repository.favorite

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.favorite.UserInterestCloudRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Observable

/** Favourites from the local cache unless fresh ones are asked for; every change refreshes the cache. */
internal class UserInterestRepositoryImpl(
    private val cloud: UserInterestCloudRepository,
    private val localStore: LocalStoreRepository<FavoriteResponse>,
    private val filterRulesRepository: FilterRulesRepository,
    private val glossaryRepository: GlossaryRepository,
    private val client: Client
) : UserInterestRepository {
    /**
     * takeUnless discards the cache when fresh is true. With no cache at all, fresh makes no
     * difference and the network is used.
     */
    override suspend fun getFavorites(fresh: Boolean): FavoriteResponse =
        localStore.getResponse()?.takeUnless { fresh } ?: cloud.getFavorites().also { localStore.setResponse(it) }

    /**
     * The cache is checked when this method is called, not when the Observable is subscribed.
     * Every emitted response overwrites the cache.
     */
    override fun getFavoritesLegacy(fresh: Boolean): Observable<FavoriteResponse> =
        localStore.getResponse()?.takeUnless { fresh }?.let { Observable.just(it) }
            ?: cloud.getFavoritesLegacy().doOnNext { localStore.setResponse(it) }

    /**
     * If the call fails, the exception propagates and the cache keeps its old value.
     */
    override suspend fun addFavorite(listingId: String): FavoriteResponse =
        cloud.addFavorite(mapOf("listingId" to listingId, "portal" to client.portal.source))
            .also { localStore.setResponse(it) }

    override suspend fun deleteFavorite(listingId: String): FavoriteResponse =
        cloud.deleteFavorite(listingId).also { localStore.setResponse(it) }
}
