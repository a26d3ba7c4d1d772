/*
 * Converts search filter state into the MadMetrics Filter model used by analytics. toFilter reads
 * the filter's query map and extension getters, builds Address values from suggestion metadata,
 * and derives normalized addresses and the sort order through the other two functions. A null
 * FilterParams gives a minimal Filter with no business type and empty lists.
 */
package com.project.vivareal.analytics.ext

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.filters.extensions.amenities
import com.jalderex.core.domain.entity.filters.extensions.bathrooms
import com.jalderex.core.domain.entity.filters.extensions.bedrooms
import com.jalderex.core.domain.entity.filters.extensions.hasVirtualTour
import com.jalderex.core.domain.entity.filters.extensions.listingType
import com.jalderex.core.domain.entity.filters.extensions.orderMethod
import com.jalderex.core.domain.entity.filters.extensions.orderType
import com.jalderex.core.domain.entity.filters.extensions.parkingSpaces
import com.jalderex.core.domain.entity.filters.extensions.priceMax
import com.jalderex.core.domain.entity.filters.extensions.priceMin
import com.jalderex.core.domain.entity.filters.extensions.rentalTotalPriceMax
import com.jalderex.core.domain.entity.filters.extensions.usableAreasMax
import com.jalderex.core.domain.entity.filters.extensions.usableAreasMin
import com.jalderex.madmetrics.model.SortType
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.consumers.Address
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.model.consumers.NormalizedAddress

/**
 * Each Address is copied field by field into one NormalizedAddress, and the order is kept.
 */
fun List<Address>.toNormalizedAddresses(): List<NormalizedAddress> {
    return map {
        NormalizedAddress(
            uf = it.uf,
            city = it.city,
            neighborhood = it.neighborhood,
            originNeighborhood = it.originNeighborhood,
            lat = it.lat,
            zap = it.zap,
            lon = it.lon,
            street = it.street
        )
    }
}

fun FilterParams.toSortType(): SortType {
    val orderType = orderType()
    val orderMethod = orderMethod()

    val isPrice = orderType == FilterParams.OrderType.PRICE
    val isArea = orderType == FilterParams.OrderType.AREA
    val isAsc = orderMethod == FilterParams.OrderMethod.ASC
    val isDesc = orderMethod == FilterParams.OrderMethod.DESC

    // Only PRICE and AREA are combined with the order method. UPDATE_DATE gives LATEST_DATE
    // whatever the method is. For example, AREA with no method matches no pair and falls through
    // to DEFAULT.
    return when {
        isPrice && isAsc -> SortType.LOWEST_PRICE
        isPrice && isDesc -> SortType.HIGHEST_PRICE
        isArea && isAsc -> SortType.LOWEST_AREA
        isArea && isDesc -> SortType.HIGHEST_AREA
        orderType == FilterParams.OrderType.UPDATE_DATE -> SortType.LATEST_DATE
        else -> SortType.DEFAULT
    }
}

fun FilterParams?.toFilter(suggestions: List<Suggestion>): Filter = this?.let {
    val queryMap = it.toQueryMap()
    // Each suggestion gives one Address, and a missing metadata key leaves that field null.
    val addresses = suggestions
        .map {
            Address(
                zone = it.metadata["addressZone"],
                city = it.metadata["addressCity"],
                state = it.metadata["addressState"],
                street = it.metadata["addressStreet"],
                neighborhood = it.metadata["addressNeighborhood"]
            )
        }
    Filter(
        businessType = when(it.businessType) {
            BusinessType.SALE.name -> BusinessType.SALE
            BusinessType.RENTAL.name -> BusinessType.RENTAL
            else -> BusinessType.NONE
        },
        listingTypes = listOfNotNull(it.listingType()),
        unitTypes = listOfNotNull(queryMap["unitTypes"]),
        amenities = it.amenities(),
        warranties = listOfNotNull(queryMap["warranties"]),
        searchTypes = if(it.hasVirtualTour()) listOf("VIRTUAL TOUR") else null,
        addresses = addresses,
        normalizedAddresses = addresses.toNormalizedAddresses(),
        minimumPrice = it.priceMin(),
        minimumArea = it.usableAreasMin(),
        // Rentals without a maximum price use the maximum total rental price instead
        maximumPrice = (if (it.businessType == BusinessType.RENTAL.name && it.priceMax() == 0) it.rentalTotalPriceMax() else it.priceMax()).toLong(),
        maximumArea = it.usableAreasMax(),
        parkingSpaces = it.parkingSpaces()?.splitToInts(),
        bedrooms = it.bedrooms()?.splitToInts(),
        bathrooms = it.bathrooms()?.splitToInts(),
        orderBy = it.toSortType()
    )
} ?: Filter(
    businessType = BusinessType.NONE,
    listingTypes = emptyList(),
    addresses = emptyList()
)
