/*
 * Rental terms; period picks the daily, weekly or monthly price label.
 */
package com.brimeria.zap.views.listingcard.entity

data class AndroidViewsRentalInfo(
    val period: AndroidViewsRentPeriod,
    val monthlyRentalTotalPrice: String?,
    val displayPeriod: String?,
    val warranties: List<String>?
)
