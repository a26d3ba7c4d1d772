/*
 * Shapes one listing from the listings backend: the listing's own fields sit in Data, with its
 * account, optional link and media list beside it. The domain Listing (see buildUnparsedListing)
 * has the same fields, but it pairs constructionStatus and publicationType with a GenericItem and
 * adds campaigns and listingStamps. Converting Data into a Listing must therefore supply those
 * values.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.listing.Account
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Contact
import com.jalderex.core.domain.entity.listing.Link
import com.jalderex.core.domain.entity.listing.Media
import com.jalderex.core.domain.entity.listing.PricingInfo

/** Gson target of one listing as the listings backend sends it. */
data class ListingResponse(
    val listing: Data,
    val account: Account,
    val link: Link?,
    val medias: List<Media>
) {
    /**
     * Nullable fields may be missing from the payload, while the others are declared as always
     * present. Bathrooms, bedrooms, floors, parkingSpaces and suites come as lists rather than
     * single numbers, and the areas are lists of strings. Code that reads them must handle empty
     * lists and parse the strings before doing any arithmetic.
     */
    data class Data(
        val address: Address?,
        val advertiserId: String,
        val advertiserContact: Contact,
        val amenities: List<String>,
        val bathrooms: List<Int>?,
        val bedrooms: List<Int>?,
        val buildings: Int,
        val constructionStatus: String,
        val contractType: String,
        val createdAt: String,
        val description: String,
        val displayAddressType: String,
        val externalId: String,
        val id: String,
        val legacyId: String?,
        val floors: List<Int>?,
        val listingType: String,
        val parkingSpaces: List<Int>?,
        val pricingInfos: List<PricingInfo>,
        val propertyType: String,
        val publicationType: String,
        val showPrice: Boolean,
        val status: String,
        val suites: List<Int>?,
        val title: String,
        val totalAreas: List<String>?,
        val unitSubTypes: List<String>,
        val unitTypes: List<String>,
        val unitsOnTheFloor: Int,
        val updatedAt: String?,
        val deletedAt: String?,
        val usableAreas: List<String>,
        val usageTypes: List<String>,
        val deliveredAt: String?,
        val stamps: List<String>?,
        val whatsappNumber: String?,
        val sourceId: String?,
        val listingsCount: Int?,
        val refListingId: String?
    )
}
