package com.brimeria.analytics.contract.model

/** An event as the host hands it to the SDK: its id in the event config, its data and extras. */
data class AnalyticsEvent(
    val eventId: String,
    val dataSchema: Map<String, Any?>? = null,
    val extras: Map<String, Any?>? = null,
)
