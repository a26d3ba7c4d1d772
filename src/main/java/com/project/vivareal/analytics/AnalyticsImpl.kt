/*
 * Puts the Analytics interface on top of MadMetrics by handing each call straight to the wrapped
 * instance. The ids given at construction are kept in mutable fields, and setUserId replaces the
 * stored user id and forwards it to MadMetrics together.
 */
package com.project.vivareal.analytics

import com.jalderex.madmetrics.MadMetrics
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.providers.Provider

class AnalyticsImpl(
    userId: String?,
    anonymousId: String,
    private val madMetrics: MadMetrics
) : Analytics {

    /**
     * The constructor values are copied into vars so that setUserId can replace the user id later.
     */
    private var userId: String? = userId
    private var anonymousId: String = anonymousId

    override fun trackMarketingEvent(event: MarketingEvent) {
        madMetrics.trackMarketingEvent(event)
    }

    override fun trackEvent(event: Event, destinations: List<Provider>?) {
        madMetrics.trackEvent(event)
    }

    override fun setExperiments(experiments: Map<String, String?>) {
        madMetrics.setExperiments(experiments)
    }

    override fun setUserId(userId: String?) {
        // The local id and MadMetrics are updated together, and null is passed through as is.
        this.userId = userId
        madMetrics.setUserId(userId)
    }

}
