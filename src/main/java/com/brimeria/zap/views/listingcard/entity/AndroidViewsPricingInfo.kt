/*
 * Pricing for a listing; price and fee amounts are kept as strings.
 */
package com.brimeria.zap.views.listingcard.entity

data class AndroidViewsPricingInfo(
    val rentalInfo: AndroidViewsRentalInfo?,
    val businessType: AndroidViewsBusinessType,
    val yearlyIptu: String?,
    val monthlyCondoFee: String?,
    val price: String?
)
