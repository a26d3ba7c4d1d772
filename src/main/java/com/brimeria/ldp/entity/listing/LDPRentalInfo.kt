/*
 * Holds a listing's rental terms; only period is non-null.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation.
 */
@Parcelize
data class LDPRentalInfo(
    val period: String,
    val monthlyRentalTotalPrice: String?,
    val displayPeriod: String?,
    val warranties: List<String>?
) : Parcelable
