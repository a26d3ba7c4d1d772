/*
 * Checks that InAppReview launches the store's review flow only when the remote config value
 * user_show_inapp_review is true. FakeReviewManager is subclassed to count launches, and analytics
 * records only event names. Each review call builds a fresh RemoteConfigContract over a provider
 * holding that one value, then idles the main looper so the review tasks complete before the
 * counts are read.
 */
package com.project.vivareal.propertyDetails

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.providers.Provider
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.remoteconfig.common.RemoteConfigData
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {

    @Test
    fun `the review flow starts with the toggle on and not with it off`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var launched = 0
        // Counts each launch but still calls the library's own launchReviewFlow, so the returned
        // task completes as it would without the counter.
        val store = object : FakeReviewManager(activity) {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
                super.launchReviewFlow(activity, reviewInfo).also { launched++ }
        }
        val events = mutableListOf<String>()
        val analytics = object : Analytics {
            override fun trackMarketingEvent(event: MarketingEvent) = Unit
            override fun trackEvent(event: Event, destinations: List<Provider>?) { events += event.eventName }
            override fun setExperiments(experiments: Map<String, String?>) = Unit
            override fun setUserId(userId: String?) = Unit
        }
        // The toggle is stored as the string "true" or "false", which is the form the provider's
        // cached values hold.
        fun review(toggle: Boolean) {
            val remoteConfig = RemoteConfigContract(object : RemoteConfigProvider {
                override fun cachedValues() = RemoteConfigData(mapOf("user_show_inapp_review" to toggle.toString()))
            })
            InAppReview(remoteConfig, analytics, store).showInAppReview(activity)
            ShadowLooper.idleMainLooper()
        }

        review(toggle = false)
        // With the toggle off the flow is never launched.
        assertEquals(0, launched)
        review(toggle = true)
        assertEquals(1, launched)
        // After the run with the toggle on, the only tracked name is InAppReviewFlowCompleted, so
        // the run with it off tracked nothing.
        assertEquals(listOf("InAppReviewFlowCompleted"), events)
    }
}
