package com.jalderex.madmetrics.providers

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.model.common.UserData

/**
 * One destination of the events (clickstream, marketing, a third party). MadMetrics hands it each
 * event with the current user, the application and the running experiments.
 */
interface TrackerProvider {
    /**
     * Every provider must implement this; trackMarketingEvent has an empty default. Values in
     * experiments may be null.
     */
    fun trackEvent(
        event: Event,
        userData: UserData,
        application: EventApplication,
        experiments: Map<String, String?>
    )

    /** Marketing events; providers that don't take them ignore them. */
    fun trackMarketingEvent(event: MarketingEvent, userData: UserData) {}
}
