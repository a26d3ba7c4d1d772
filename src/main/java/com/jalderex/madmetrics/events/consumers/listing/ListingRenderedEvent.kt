/*
 * Captures a page view of one listing. The constructor carries the listing's identity, prices,
 * sizes and features. toProperties flattens these into one map, while the two address objects are
 * kept apart in extraData as their toMap forms. Most list fields default to empty lists and the
 * nullable values to null or empty strings, so a caller must supply only the page, listing id and
 * type, advertiser id, unit types and business types.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Address
import com.jalderex.madmetrics.model.consumers.NormalizedAddress
import com.jalderex.madmetrics.model.consumers.Source

class ListingRenderedEvent(
    page: PageCategory,
    val address: Address? = Address(),
    val listingId: String,
    val listingType: String,
    val status: String? = "",
    val advertiserId: String,
    val unitTypes: List<Any?>,
    val businessTypes: List<BusinessType>,
    val areas: List<Any> = listOf(),
    val suites: List<Any> = listOf(),
    val constructionStatus: String? = "",
    val bedrooms: List<Any> = listOf(),
    val businessType: BusinessType? = BusinessType.NONE,
    val bathrooms: List<Any> = listOf(),
    val condoFees: List<Any> = listOf(),
    val iptuPrices: List<Any> = listOf(),
    val salePrices: List<Any> = listOf(),
    val amenities: List<Any> = listOf(),
    val parkingSpaces: List<Any> = listOf(),
    val rentalPrices: List<Any> = listOf(),
    val legacyAdvertiserId: String? = null,
    val normalizedAddress: NormalizedAddress? = null,
    val stamps: List<String>? = null,
    val usageTypes: List<String>? = null,
    val concierge: Boolean? = null,
    // Accepted but not stored; the "source" property is always sent as null
    source: Source? = null
) : Event() {
    /**
     * page is used only as the page category and is not sent among the properties.
     */
    override val pageCategory = page
    override val actionType = "PAGEVIEW"
    override val eventName = "ListingRendered"
    override val version = EventVersion(14)

    /**
     * The map is rebuilt on each read. A null address or normalized address gives a null entry,
     * not a missing key. Because address defaults to Address(), its entry is null only when a
     * caller passes null.
     */
    override val extraData: MutableMap<String, Any?>
        get() {
            return mutableMapOf(
                "address" to address?.toMap(),
                "normalized_address" to normalizedAddress?.toMap()
            )
        }

    override fun toProperties(): Map<String, Any?> {
        // Every list except businessTypes goes out as given. Business types are reduced to their
        // values, so a list of two types yields a list of two values. "business_type_context" is
        // null only when a caller passes null, since the default is NONE. This differs from the
        // lead click event, which turns a missing business type into an empty string.
        return mapOf(
            "areas" to areas,
            "suites" to suites,
            "status" to status,
            "bedrooms" to bedrooms,
            "bathrooms" to bathrooms,
            "amenities" to amenities,
            "unit_types" to unitTypes,
            "listing_id" to listingId,
            "condo_fees" to condoFees,
            "iptu_prices" to iptuPrices,
            "sale_prices" to salePrices,
            "listing_type" to listingType,
            "advertiser_id" to advertiserId,
            "rental_prices" to rentalPrices,
            "business_types" to businessTypes.map { it.value },
            "parking_spaces" to parkingSpaces,
            "construction_status" to constructionStatus,
            "legacy_advertiser_id" to legacyAdvertiserId,
            "business_type_context" to businessType?.value,
            "stamps" to stamps,
            "usage_types" to usageTypes,
            "concierge" to concierge,
            "source" to null
        )
    }
}
