/*
 * Converts a domain pricing info into the view pricing model, turning unrecognised enum names into
 * fixed defaults instead of failing.
 */
package com.project.vivareal.core.ext

import com.jalderex.core.domain.entity.listing.PricingInfo
import com.brimeria.zap.views.listingcard.entity.AndroidViewsBusinessType
import com.brimeria.zap.views.listingcard.entity.AndroidViewsPricingInfo
import com.brimeria.zap.views.listingcard.entity.AndroidViewsRentPeriod
import com.brimeria.zap.views.listingcard.entity.AndroidViewsRentalInfo

/**
 * Any string that is not an exact constant name, including an empty one, falls back to MONTHLY.
 */
private fun String.getAndroidViewsRentPeriod(): AndroidViewsRentPeriod {
    return try {
        AndroidViewsRentPeriod.valueOf(this)
    } catch (e: IllegalArgumentException) {
        AndroidViewsRentPeriod.MONTHLY
    }
}

/**
 * A null receiver still yields a full object: MONTHLY period, SALE business type and null prices.
 */
fun PricingInfo?.toAndroidViewsPricingInfo() =
    AndroidViewsPricingInfo(
        rentalInfo = AndroidViewsRentalInfo(
            period = this?.rentalInfo?.period.orEmpty().getAndroidViewsRentPeriod(),
            monthlyRentalTotalPrice = this?.rentalInfo?.monthlyRentalTotalPrice,
            displayPeriod = this?.rentalInfo?.displayPeriod,
            warranties = this?.rentalInfo?.warranties
        ),
        businessType = try {
            // A missing business type becomes an empty string, which valueOf rejects, so it falls
            // back to SALE.
            AndroidViewsBusinessType.valueOf(this?.businessType ?: "")
        } catch (e: IllegalArgumentException) {
            AndroidViewsBusinessType.SALE
        },
        yearlyIptu = this?.yearlyIptu,
        monthlyCondoFee = this?.monthlyCondoFee,
        price = this?.price
    )
