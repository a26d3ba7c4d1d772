/*
 * Turns the stored FilterParams into its query map and counts how many of its keys appear in a
 * fixed set of filter keys.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.FilterParams

/** How many filters the stored search applies beyond its business type and location. */
class GetFilterAppliedCountInteractor(private val localStore: LocalStoreRepository<FilterParams>) {
    /**
     * Returns 0 when nothing is stored. For example, keys bedrooms, priceMin and one key outside
     * the set give 2.
     */
    fun execute(): Int =
        localStore.getResponse()?.toQueryMap()?.keys?.count { it in FILTER_KEYS } ?: 0

    private companion object {
        /**
         * A new filter key is counted only after it is added to this set.
         */
        val FILTER_KEYS = setOf(
            "amenities", "bathrooms", "bedrooms", "constructionStatus", "listingType", "parkingSpaces",
            "rentalPeriod", "stamps", "transportNearBy", "unitTypes", "warranties", "hasVideosOrVirtualTour",
            "hasVirtualTour", "priceMax", "priceMaxCondo", "priceMin", "priceMinCondo", "rentalTotalPriceMax",
            "rentalTotalPriceMin", "totalAreasMax", "totalAreasMin", "usableAreasMax", "usableAreasMin"
        )
    }
}
