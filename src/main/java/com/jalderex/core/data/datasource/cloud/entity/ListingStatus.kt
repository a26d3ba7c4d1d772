/*
 * Gives a listing that failed to map a recognisable placeholder. buildUnparsedListing fills every
 * Listing field with an empty, zero, false, null or default-constructed value, except status,
 * which holds ListingStatus.UNPARSED.status. Callers tell the placeholder from a real listing by
 * comparing status with that value.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.glossary.GenericItem
import com.jalderex.core.domain.entity.listing.Account
import com.jalderex.core.domain.entity.listing.Contact
import com.jalderex.core.domain.entity.listing.Listing

/**
 * status is the string written into Listing.status, and for the one constant it equals the
 * constant's name.
 */
enum class ListingStatus(val status: String) {
    /**
     * The only constant; buildUnparsedListing stamps it on the placeholder so the listing can be
     * recognised later.
     */
    UNPARSED("UNPARSED")
}

/** Stands in for a listing whose response could not be mapped; its status is UNPARSED. */
fun buildUnparsedListing(): Listing = Listing(
    address = null, advertiserId = "", advertiserContact = Contact(null, null, null), amenities = null,
    bathrooms = listOf(), bedrooms = listOf(), buildings = 0, campaigns = listOf(),
    constructionStatus = "" to GenericItem(), contractType = "", createdAt = "", description = "",
    displayAddressType = "", externalId = "", id = "", legacyId = "", floors = listOf(), listingType = "",
    parkingSpaces = listOf(), pricingInfos = listOf(), propertyType = "", publicationType = "" to GenericItem(),
    showPrice = false, status = ListingStatus.UNPARSED.status, suites = listOf(), title = "", totalAreas = listOf(),
    unitSubTypes = listOf(), unitTypes = listOf(), unitsOnTheFloor = 0, updatedAt = null, deletedAt = null,
    usableAreas = listOf(), usageTypes = listOf(), account = Account(), link = null, medias = listOf(),
    deliveredAt = null, stamps = listOf(), whatsappNumber = null, sourceId = null, listingsCount = null,
    refListingId = null, listingStamps = null
)
