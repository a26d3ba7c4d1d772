package com.brimeria.zap.views.listingcard.entity

import com.jalderex.core.domain.entity.filters.extensions.toDoubleOrZero
import com.brimeria.zap.views.listingcard.ext.toCurrencyText
import com.brimeria.zap.views.listingcard.resources.CardListingResourceProvider

open class AndroidViewsListing(
    val id: String,
    val tags: List<String>?,
    val images: List<String>,
    val unitType: String,
    val subUnitType: String,
    val pricingInfo: AndroidViewsPricingInfo?,
    val description: String?,
    val bedrooms: List<Int>,
    val bathrooms: List<Int>,
    val parkingSpaces: List<Int>,
    val area: List<Int>,
    val address: AndroidViewsAddress?,
    val priceOnRequest: Boolean = false,
    val highlighted: Boolean = false,
    val account: AndroidViewsAccount,
    val reference: String? = null,
    val publicationType: String,
    val constructionStatus: String,
    val isNewLaunch: Boolean = false,
    val isFavorite: Boolean = false,
    val whatsAppNumber: String? = null
) {

    open fun formatSubtitle(resourceProvider: CardListingResourceProvider): String {
        // With a neighborhood it gives e.g. "Centro, Campinas", otherwise "city - state"; a null
        // address uses the provider's not-provided text.
        val formatAddress =
            address?.let { if (it.neighborhood.isNotEmpty()) "${it.neighborhood}, ${it.city}" else "${it.city} - ${it.state}" }
                ?: resourceProvider.addressNotProvided()

        return "$unitType \u2022 $formatAddress"
    }

    fun formatPrice(resourceProvider: CardListingResourceProvider): String {
        val priceValue = pricingInfo?.price.toDoubleOrZero()

        return when {
            // The on-request text appears only when the flag is set and the value is 0.0, so a
            // flagged listing priced 1000 still shows a currency amount.
            priceOnRequest && priceValue == 0.0 -> resourceProvider.priceOnRequest()
            else -> priceValue.toCurrencyText()
        }
    }

    open fun formatPriceDetails(resourceProvider: CardListingResourceProvider): String {
        val priceDetails = mutableListOf<String>()

        // A fee is added only when its field is non-null; a zero or negative amount shows the
        // not-provided text. Condo comes before IPTU, and the result is empty when neither is
        // present.
        pricingInfo?.let { pricing ->
            pricing.monthlyCondoFee?.let { condoFee ->
                val value = condoFee.toDoubleOrZero()
                val text = if (value > 0) value.toCurrencyText() else resourceProvider.notProvided()
                priceDetails.add(resourceProvider.condominium(text))
            }
            pricing.yearlyIptu?.let { iptu ->
                val value = iptu.toDoubleOrZero()
                val text = if (value > 0) value.toCurrencyText() else resourceProvider.notProvided()
                priceDetails.add(resourceProvider.iptu(text))
            }
        }

        return priceDetails.joinToString(" \u2022 ")
    }

    /**
     * A null pricing, null rental info or any other period falls back to the monthly label.
     */
    fun formatRentPeriod(resourceProvider: CardListingResourceProvider): String =
        when (pricingInfo?.rentalInfo?.period) {
            AndroidViewsRentPeriod.DAILY -> resourceProvider.priceDaily()
            AndroidViewsRentPeriod.WEEKLY -> resourceProvider.priceWeekly()
            else -> resourceProvider.priceMonthly()
        }

    /**
     * Null tags give false, not an exception.
     */
    val isDataZapApproved: Boolean
        get() = tags?.contains("DATAZAP_APPROVED_SALE") == true ||
                tags?.contains("DATAZAP_APPROVED_RENTAL") == true

    val isPriceOnRequest: Boolean
        get() = priceOnRequest

    val isHighlighted: Boolean
        get() = highlighted

    /**
     * False when pricingInfo is null.
     */
    val isRental: Boolean
        get() = pricingInfo?.businessType == AndroidViewsBusinessType.RENTAL
}
