package com.brimeria.analytics.data.repository.local.model

/** A mapped datalake event as the store keeps it until a batch sends it; eventTag is its key. */
data class EventData(
    val eventTag: String,
    val eventId: String,
    val dataSchema: Map<String, Any>,
    val extras: Map<String, Any>,
    val timestamp: Long,
)
