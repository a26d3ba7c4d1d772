/*
 * Describes the search filter of a result page and flattens it into a snake_case map for events.
 * Enums go out as their value strings and nested addresses through their own toMap, so the result
 * holds only strings, numbers, lists, nested maps and nulls.
 */
package com.jalderex.madmetrics.model.consumers

import com.jalderex.madmetrics.model.SortType
import com.jalderex.madmetrics.model.common.BusinessType

/** The search filter a result page was rendered or clicked with. */
data class Filter(
    val businessType: BusinessType,
    val listingTypes: List<String>,
    val unitTypes: List<String>? = null,
    val amenities: List<String>? = null,
    val warranties: List<String>? = null,
    val searchTypes: List<String>? = null,
    val addresses: List<Address>,
    val normalizedAddresses: List<NormalizedAddress>? = null,
    val minimumPrice: Int? = null,
    val minimumArea: Int? = null,
    val maximumPrice: Long? = null,
    val maximumArea: Int? = null,
    val parkingSpaces: List<Int?>? = null,
    val bedrooms: List<Int?>? = null,
    val bathrooms: List<Int?>? = null,
    val orderBy: SortType = SortType.DEFAULT
) {
    /**
     * Every key is always present: a null field, such as a missing normalizedAddresses list, is
     * sent as null rather than as an empty list, while orderBy falls back to DEFAULT when not
     * given.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "business_type" to businessType.value,
        "listing_types" to listingTypes,
        "unit_types" to unitTypes,
        "amenities" to amenities,
        "warranties" to warranties,
        "search_types" to searchTypes,
        "addresses" to addresses.map { it.toMap() },
        "normalized_addresses" to normalizedAddresses?.map { it.toMap() },
        "minimum_price" to minimumPrice,
        "minimum_area" to minimumArea,
        "maximum_price" to maximumPrice,
        "maximum_area" to maximumArea,
        "parking_spaces" to parkingSpaces,
        "bedrooms" to bedrooms,
        "bathrooms" to bathrooms,
        "order_by" to orderBy.value
    )
}
