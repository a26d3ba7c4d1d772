/*
 * Converts a domain Listing into a ListingRenderedEvent for metrics. It copies the address, room
 * counts and identifiers, and derives the price, fee, area and page fields from the listing's
 * pricing infos and listing type. The string-to-BusinessType helper below is applied both to each
 * pricing info and to the business type the caller passes in.
 */
package com.project.vivareal.core.mappers

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.madmetrics.events.consumers.listing.ListingRenderedEvent
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Address
import com.project.vivareal.core.enums.ListingType

fun Listing.toListingRenderedEvent(businessType: String?): ListingRenderedEvent {
    val businessTypes = pricingInfos.map { it.businessType.toBusinessType() }
    return ListingRenderedEvent(
        address = Address(
            zone = address?.zone,
            city = address?.city,
            state = address?.state,
            street = address?.street,
            country = address?.country,
            streetNumber = address?.number,
            neighborhood = address?.neighborhood,
        ),
        amenities = amenities?.mapNotNull { it.id }.orEmpty(),
        areas = usableAreas.mapNotNull { it.toLongOrNull() },
        condoFees = pricingInfos.mapNotNull { it.monthlyCondoFee?.toIntOrNull() },
        iptuPrices = pricingInfos.mapNotNull { it.yearlyIptu?.toIntOrNull() },
        rentalPrices = pricingInfos.filter {
            // Only RENTAL entries feed rental prices, and a null or non-numeric price is dropped,
            // so infos with prices "1500" and "abc" yield [1500].
            it.businessType == "RENTAL"
        }.mapNotNull {
            it.price?.toLongOrNull()
        },
        salePrices = pricingInfos.filter {
            it.businessType == "SALE"
        }.mapNotNull {
            it.price?.toLongOrNull()
        },
        page = when (listingType) {
            "USED" -> PageCategory.LISTING_DETAIL_PAGE
            else -> PageCategory.DEVELOPMENT_DETAIL_PAGE
        },
        listingType = when (listingType) {
            // Matching is against the enum name "USED", so any other value, null included, falls
            // to DEVELOPMENT, and the !! throws if the chosen entry's type is null.
            ListingType.USED.name -> ListingType.USED.type
            else -> ListingType.DEVELOPMENT.type
        }!!,
        listingId = id,
        advertiserId = advertiserId,
        businessTypes = businessTypes.map { it.value.toBusinessType() },
        unitTypes = unitTypes,
        businessType = businessType.toBusinessType(),
        bathrooms = bathrooms,
        suites = suites,
        bedrooms = bedrooms,
        parkingSpaces = parkingSpaces,
        constructionStatus = constructionStatus.first,
        status = status,
        legacyAdvertiserId = account.legacyZapId.toString(),
    )
}

/**
 * Matching is exact and case-sensitive, so "sale", null or any other string gives NONE.
 */
fun String?.toBusinessType(): BusinessType =
    when (this) {
        "SALE" -> BusinessType.SALE
        "RENTAL" -> BusinessType.RENTAL
        else -> BusinessType.NONE
    }
