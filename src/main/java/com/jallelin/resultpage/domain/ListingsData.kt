package com.jallelin.resultpage.domain

/** The listings of one page: the regular ones and the highlighted ones. */
data class ResultListings<T>(val listings: List<T>, val highlights: List<T>)

/** Location titles and unit types the search is filtered by. */
data class FilterSelection(val locations: List<String>, val unitTypes: List<String>)

/** A listing standing for [listingsCount] copies of the same property. */
data class DeduplicationData(val rank: Int, val sourceId: String, val refListingId: String, val listingsCount: Int)

/** One loaded page: total count, page size, its listings, business type, filters and favourite ids. */
data class ListingsData<T>(
    val totalCount: Int,
    val pageSize: Int,
    val resultListings: ResultListings<T>,
    val businessType: BusinessType,
    val filterSelection: FilterSelection,
    val favoriteIds: List<String>
)
