package com.project.vivareal.commons.model

import java.io.Serializable

/** What the lead and gallery screens need of a listing, taken from the detail page's listing. */
data class ListingInfo(
    val listingId: String,
    val photosUrl: List<String>,
    val url: String,
    val isDevelopment: Boolean,
    val externalId: String?,
    val whatsappNumber: String?,
    val price: Double?,
    val advertiserId: String?,
    val advertiserName: String?,
    val advertiserLogoUrl: String?,
    val unitName: String?,
    val unitTypes: List<String>?,
    val unitSubTypes: List<String>?,
    val listingType: String,
    val selectedBusinessType: String,
    val primaryPhone: String?,
    val advertiserPhones: List<String> = emptyList(),
) : Serializable
