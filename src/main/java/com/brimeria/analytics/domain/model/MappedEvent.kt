/*
 * Holds one event as mapped for a provider, with optional maps and a timestamp.
 */
package com.brimeria.analytics.domain.model

data class MappedEvent(
    val eventName: String,
    val parameters: Map<String, Any?>?,
    val properties: Map<String, Any?>?,
    val timestampMillis: Long
)
