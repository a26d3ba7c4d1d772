/*
 * Texts the card asks the host for: rent-period labels, fallbacks for a missing price or address,
 * and wrappers around a given value.
 */
package com.brimeria.zap.views.listingcard.resources

/**
 * Localized texts of the listing card.
 */
interface CardListingResourceProvider {
    fun priceMonthly(): String
    fun priceWeekly(): String
    fun priceDaily(): String
    fun priceOnRequest(): String
    fun addressNotProvided(): String
    fun notProvided(): String
    fun condominium(text: String): String
    fun iptu(text: String): String
    fun squaredMeters(prefix: String): String
}
