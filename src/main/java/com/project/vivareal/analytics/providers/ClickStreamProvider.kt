package com.project.vivareal.analytics.providers

import android.content.Context
import com.brimeria.analytics.contract.AnalyticsContract
import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.model.common.UserData
import com.jalderex.madmetrics.providers.TrackerProvider
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider

/**
 * The clickstream tracker: hands every event to the analytics SDK under its name, with the
 * event's properties, who and where it happened, and the running experiments; the event's extra
 * data goes as the SDK event's extras. Marketing events go to the SDK as they are.
 */
class ClickStreamProvider(
    context: Context,
    private val version: String,
    remoteConfig: RemoteConfigProvider,
    private val analyticsContract: AnalyticsContract
) : TrackerProvider {

    override fun trackEvent(
        event: Event,
        userData: UserData,
        application: EventApplication,
        experiments: Map<String, String?>
    ) {
        // With map plus, the right side wins, so these fixed keys replace any event property of
        // the same name.
        val dataSchema = event.toProperties() + mapOf(
            "event_type" to event.actionType,
            "schema_version" to event.version.value,
            "page_category" to event.pageCategory.value,
            "user_id" to userData.userId,
            "anonymous_id" to userData.anonymousId,
            "application" to application.value,
            "app_version" to version,
            "experiments" to experiments.takeIf { it.isNotEmpty() }
        )
        analyticsContract.sendEvent(AnalyticsEvent(event.eventName, dataSchema, event.extraData))
    }

    override fun trackMarketingEvent(event: MarketingEvent, userData: UserData) {
        // Marketing events get no user, application or version fields added.
        analyticsContract.sendEvent(AnalyticsEvent(event.name, event.parameters))
    }

    companion object {
        const val NAME = "clickstream"
    }
}
