/*
 * Rental terms. Every field may be null, including the warranties list.
 */
package com.jalderex.core.domain.entity.listing

data class RentalInfo(
    val period: String?,
    val monthlyRentalTotalPrice: String?,
    val displayPeriod: String?,
    val warranties: List<String>?
)
