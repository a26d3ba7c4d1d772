package com.jalderex.madmetrics

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.model.common.UserData
import com.jalderex.madmetrics.providers.TrackerProvider

/**
 * The events dispatcher: consumer events go to the main tracker and to every third-party one,
 * marketing events to the marketing tracker; each gets the current user and experiments.
 */
class MadMetrics(
    userData: UserData,
    private val application: EventApplication,
    private val main: TrackerProvider,
    private val marketing: TrackerProvider,
    private val thirdParty: List<TrackerProvider>
) {
    @Volatile
    var userData: UserData = userData
        private set

    @Volatile
    private var experiments: Map<String, String?> = emptyMap()

    fun trackEvent(event: Event) {
        // Both volatile fields are read once, so every tracker gets the same user and experiments
        // even if a setter runs meanwhile.
        val user = userData
        val running = experiments
        (listOf(main) + thirdParty).forEach { it.trackEvent(event, user, application, running) }
    }

    fun trackMarketingEvent(event: MarketingEvent) {
        marketing.trackMarketingEvent(event, userData)
    }

    fun setExperiments(experiments: Map<String, String?>) {
        // Copied with toMap, so later changes to the caller's map never reach the trackers.
        this.experiments = experiments.toMap()
    }

    fun setUserId(userId: String?) {
        // copy replaces the whole UserData, and the volatile write makes the new id visible to
        // other threads.
        userData = userData.copy(userId = userId)
    }
}
