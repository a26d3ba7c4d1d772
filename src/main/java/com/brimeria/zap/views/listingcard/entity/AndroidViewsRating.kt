package com.brimeria.zap.views.listingcard.entity

/**
 * The advertiser's average score and how many reviews it comes from.
 */
data class AndroidViewsRating(
    val average: Double,
    val totalReviews: Int
)
