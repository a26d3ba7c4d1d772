package com.project.vivareal.analytics

import com.jalderex.madmetrics.MadMetrics
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.providers.Provider

/**
 * Forwards marketing events, events, experiments and user id changes to the given MadMetrics
 * instance.
 */
class AnalyticsImpl(
    userId: String?,
    anonymousId: String,
    private val repository: MadMetrics
) : Analytics {

    /**
     * Kept as vars so setUserId can replace the user id after construction.
     */
    private var userId: String? = userId
    private var anonymousId: String = anonymousId

    override fun trackMarketingEvent(event: MarketingEvent) {
        repository.trackMarketingEvent(event)
    }

    override fun trackEvent(event: Event, destinations: List<Provider>?) {
        repository.trackEvent(event)
    }

    override fun setExperiments(experiments: Map<String, String?>) {
        repository.setExperiments(experiments)
    }

    override fun setUserId(userId: String?) {
        // The local id and the repository are updated together, and null is passed through as is.
        this.userId = userId
        repository.setUserId(userId)
    }

}
