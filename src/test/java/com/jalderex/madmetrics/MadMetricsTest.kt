/*
 * Checks how the metrics dispatcher fans events out. Regular events reach the main tracker and
 * every third-party tracker, together with the current user and experiments. Marketing events
 * reach only the marketing tracker. Each tracker is a Recorder, so the test drives AnalyticsImpl
 * and then asserts on the recordings.
 */
package com.jalderex.madmetrics

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.UserData
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.providers.TrackerProvider
import com.project.vivareal.analytics.AnalyticsImpl
import com.project.vivareal.core.ext.analytics.sendRankingClicked
import org.junit.Assert.assertEquals
import org.junit.Test

/** The dispatcher's routing and the ranking-click helper's fields. */
class MadMetricsTest {
    /**
     * Records every call instead of sending it; experiments keeps only the map from the latest
     * trackEvent call.
     */
    private class Recorder : TrackerProvider {
        val events = mutableListOf<Pair<Event, UserData>>()
        val marketing = mutableListOf<MarketingEvent>()
        var experiments: Map<String, String?> = emptyMap()

        override fun trackEvent(event: Event, userData: UserData, application: EventApplication, experiments: Map<String, String?>) {
            events += event to userData
            this.experiments = experiments
        }

        override fun trackMarketingEvent(event: MarketingEvent, userData: UserData) {
            marketing += event
        }
    }

    @Test
    fun eventsGoToMainAndThirdPartiesWithTheCurrentUserAndMarketingOnlyToMarketing() {
        val (main, marketing, thirdParty) = listOf(Recorder(), Recorder(), Recorder())
        val analytics = AnalyticsImpl(null, "anon", MadMetrics(UserData(null, "anon"), EventApplication.DALTANEX, main, marketing, listOf(thirdParty)))
        // The dispatcher was built with a null user id, so the recorded user data must show this
        // id replacing it.
        analytics.setUserId("u-1")
        analytics.setExperiments(mapOf("TestAB1.2" to "card_b"))

        analytics.sendRankingClicked("L-9", Filter(BusinessType.SALE, listOf("USED"), addresses = emptyList()), 3, 1, 20, 200, 10, "NEARBY")
        analytics.trackMarketingEvent(object : MarketingEvent {
            override val name = "screen_view"
            override val parameters = mapOf<String, Any?>()
        })

        val (event, user) = main.events.single()
        assertEquals(UserData("u-1", "anon"), user)
        assertEquals(mapOf("TestAB1.2" to "card_b"), main.experiments)
        // Only these four properties of the ranking-click event are checked, and the tier type is
        // expected to be absent, which reads back as null.
        assertEquals(listOf("NEARBY", null, "L-9", 3), listOf("expanded_result_type", "expanded_result_tier_type", "listing_id", "listing_position").map { event.toProperties()[it] })
        assertEquals(event, thirdParty.events.single().first)
        // Joining both recorders' marketing lists and expecting a single name shows the event
        // reached the marketing tracker and not the main one.
        assertEquals(listOf("screen_view"), marketing.marketing.map { it.name } + main.marketing.map { it.name })
        assertEquals(emptyList<Any>(), marketing.events)
    }
}
