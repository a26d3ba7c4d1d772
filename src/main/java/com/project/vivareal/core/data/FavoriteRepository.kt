package com.project.vivareal.core.data

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.project.vivareal.pojos.Property

/** The favourites the app keeps on the device (the favourites cache), each with its listing as the legacy screens carry it. */
class FavoriteRepository(private val localStore: LocalStoreRepository<FavoriteResponse>) {

    /**
     * Read anew on every access; no cached response gives an empty list, and each Property carries
     * only the listing id.
     */
    val favorites: List<Favorite>
        get() = localStore.getResponse()?.items.orEmpty().map { Favorite(Property(propertyId = it.listing.id)) }

    data class Favorite(val listing: Property)
}
