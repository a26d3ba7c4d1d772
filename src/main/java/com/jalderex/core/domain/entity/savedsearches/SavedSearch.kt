/*
 * Holds one saved search as an immutable value: optional identity and timestamp fields, its
 * addresses, and the filter criteria, mostly stored as strings, with Gson reading and writing the
 * JSON key "q" as query.
 */
package com.jalderex.core.domain.entity.savedsearches

import com.google.gson.annotations.SerializedName
import com.jalderex.core.domain.entity.filters.BusinessType

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; unset filters
 * stay empty strings, and business starts as BusinessType.SALE.value.
 */
data class SavedSearch(
	val id: Int? = null,
	val deviceId: String? = null,
	val createdAt: String? = null,
	val lastModifiedAt: String? = null,
	val filtersJson: String? = null,
	val addresses: List<SavedSearchAddress>? = null,
	val name: String = "",
	val source: String = "",
	val url: String = "",
	val business: String = BusinessType.SALE.value,
	val bedrooms: String = "",
	val listingType: String = "",
	val unitTypesV3: String = "",
	@SerializedName("q") val query: String = "",
	val currency: String = "",
	val priceMin: String = "",
	val priceMax: String = "",
	val priceMinCondo: String = "",
	val priceMaxCondo: String = "",
	val rentalTotalPriceMin: String = "",
	val rentalTotalPriceMax: String = "",
	val usableAreaMax: String = "",
	val usableAreaMin: String = "",
	val totalAreasMin: String = "",
	val totalAreasMax: String = "",
	val bathrooms: String = "",
	val unitTypes: String = "",
	val limit: String = "",
	val parkingSpaces: String = "",
	val orderBy: String = "",
	val optinOptoutAlert: Boolean = false,
	val constructionStatus: String = "",
	val transportationNearBy: String? = null
)
