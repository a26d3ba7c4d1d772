/*
 * Supplies the listing card's display strings by reading string resources from the held Context.
 * The three methods that take an argument pass it as the format argument, so each resource decides
 * where that text appears. Each call reads the resource again and nothing is cached, so the text
 * follows the Context's current configuration.
 */
package com.brimeria.zap.views.listingcard.resources

import android.content.Context

import com.brimeria.zap.views.R

class CardListingResourceProviderImpl(private val context: Context) : CardListingResourceProvider {
    override fun priceMonthly(): String = context.getString(R.string.android_views_price_monthly)

    override fun priceWeekly(): String = context.getString(R.string.android_views_price_weekly)

    override fun priceDaily(): String = context.getString(R.string.android_views_price_dailly)

    override fun priceOnRequest(): String = context.getString(R.string.android_views_price_on_request)

    override fun addressNotProvided(): String = context.getString(R.string.android_views_address_not_provided)

    override fun notProvided(): String = context.getString(R.string.android_views_not_provided)

    override fun condominium(text: String): String = context.getString(R.string.android_views_condominium, text)

    override fun iptu(text: String): String = context.getString(R.string.android_views_iptu, text)

    /**
     * The prefix is placed into the squared-meters resource, so the caller supplies only the
     * leading text.
     */
    override fun squaredMeters(prefix: String): String = context.getString(R.string.android_views_squared_meters, prefix)
}
