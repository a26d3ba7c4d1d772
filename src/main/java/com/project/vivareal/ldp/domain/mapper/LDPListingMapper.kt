/*
 * Flattens an LDPListing into the shared ListingInfo summary, picking the price for the chosen
 * business type, an absolute page URL and a primary phone.
 */
package com.project.vivareal.ldp.domain.mapper

import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ext.getPhotoUrls
import com.project.vivareal.commons.model.ListingInfo

fun LDPListing.toListingInfo(selectedBusinessType: String) = ListingInfo(
    listingId = id,
    photosUrl = getPhotoUrls(),
    url = link?.href.toAbsoluteUrl(),
    isDevelopment =  listingType == "DEVELOPMENT",
    externalId = externalId,
    whatsappNumber = whatsappNumber,
    price = pricingInfos.firstOrNull { it.businessType == selectedBusinessType }?.price?.toDouble(),
    advertiserId = account.id,
    advertiserName = account.name,
    advertiserLogoUrl = account.logoUrl,
    unitName = address?.street,
    unitTypes = unitTypes,
    unitSubTypes = unitSubTypes,
    listingType = listingType,
    selectedBusinessType = selectedBusinessType,
    primaryPhone = getPrimaryPhone()
)

fun String?.toAbsoluteUrl(): String = this?.let { "https://www.listings.example$it" }.orEmpty()

/**
 * Advertiser contact phones come first; the account's primary phone is only the fallback.
 */
fun LDPListing.getPrimaryPhone(): String? =
    advertiserContact.phones.firstOrNull() ?: account.phones?.primary
