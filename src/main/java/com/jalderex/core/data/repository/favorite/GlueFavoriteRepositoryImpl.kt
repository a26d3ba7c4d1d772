/*
 * Reads favourite listings for the client's portal, with no caching. Both variants pass
 * client.portal.xDomain as X-Domain.
 */
package com.jalderex.core.data.repository.favorite

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.entity.FavoriteListingsResponse
import com.jalderex.core.data.datasource.cloud.favorite.GlueFavoriteCloudRepository
import com.jalderex.core.domain.repository.favorite.GlueFavoriteRepository
import io.reactivex.Single

internal class GlueFavoriteRepositoryImpl(
    private val cloud: GlueFavoriteCloudRepository,
    private val client: Client
) : GlueFavoriteRepository {
    /**
     * Every call goes to the network; an HTTP failure throws here and surfaces as an error in the
     * legacy Single.
     */
    override suspend fun getFavoriteListing(): FavoriteListingsResponse = cloud.getFavoriteListing(client.portal.xDomain)

    override fun getFavoriteListingLegacy(): Single<FavoriteListingsResponse> =
        cloud.getFavoriteListingLegacy(client.portal.xDomain)
}
