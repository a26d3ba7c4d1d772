/*
 * Holds a store's profile, rating totals and listings; unlike the rental info, it is not
 * Parcelable.
 */
package com.brimeria.ldp.entity.listing

/**
 * listings is typed List<Any>, so readers must cast each element.
 */
data class LDPStoreInfo(
    val accountName: String,
    val licenseNumber: String?,
    val logoUrl: String?,
    val createdDate: String?,
    val totalListingCount: Int,
    val rating: Double,
    val totalRatings: Int,
    val listings: List<Any>,
    val favoriteIds: List<String>,
    val servedCities: List<String>?,
    val accountPhoneNumber: String?
)
