package com.brimeria.analytics.contract

import com.brimeria.analytics.contract.model.AnalyticsEvent

/** What the host calls on the SDK. */
interface AnalyticsContract {
    /** Maps the event for each provider its config names and sends or stores it. */
    fun sendEvent(event: AnalyticsEvent)
}
