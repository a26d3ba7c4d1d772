package com.jalderex.core.data.datasource.cloud.entity

/** The user's favourites with their whole listings. */
data class FavoriteListingsResponse(val items: List<Item>) {
    /**
     * Each favourite holds one listing in the ListingResponse shape.
     */
    data class Item(val listing: ListingResponse)
}
