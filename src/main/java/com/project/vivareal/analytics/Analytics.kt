/*
 * The reporting contract for screens: marketing and general events, experiment variants and the
 * user id. trackEvent's destinations default to null, leaving the choice of providers to the
 * implementation.
 */
package com.project.vivareal.analytics

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.providers.Provider

/** What the screens report events through. */
interface Analytics {
    fun trackMarketingEvent(event: MarketingEvent)
    fun trackEvent(event: Event, destinations: List<Provider>? = null)
    fun setExperiments(experiments: Map<String, String?>)
    fun setUserId(userId: String?)
}
