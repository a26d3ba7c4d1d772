package com.jalderex.core.domain.entity.recommendations

import com.jalderex.core.domain.entity.listing.Listing

/** One row of recommendations: why (type, description) and the listings. */
data class Recommender(
    val type: String?,
    val description: String?,
    val version: String?,
    val properties: List<Listing>
)
