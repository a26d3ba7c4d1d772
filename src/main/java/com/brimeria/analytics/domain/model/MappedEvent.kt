package com.brimeria.analytics.domain.model

/**
 * Event after mapping for one provider; schema and extras may be null when the event carries none.
 */
internal data class MappedEvent(
    val eventId: String,
    val dataSchema: Map<String, Any?>?,
    val extras: Map<String, Any?>?,
    val timestamp: Long
)
