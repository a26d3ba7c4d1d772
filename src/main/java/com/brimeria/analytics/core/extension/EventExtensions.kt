package com.brimeria.analytics.core.extension

import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.api.tracker.model.EventDto
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.model.MappedEvent
import java.util.UUID

/** The mapped event as the store keeps it, under a new tag; null values are left out. */
internal fun MappedEvent.toEventData() = EventData(
    eventTag = UUID.randomUUID().toString(),
    eventId = eventName,
    dataSchema = parameters.withoutNulls(),
    extras = properties.withoutNulls(),
    timestamp = timestampMillis,
)

/** The event as it came, for providers that have no mapper of their own. */
internal fun AnalyticsEvent.toMappedEvent(eventDescription: EventDescription) = MappedEvent(
    eventName = eventDescription.eventId,
    parameters = dataSchema,
    properties = extras,
    timestampMillis = System.currentTimeMillis(),
)

/**
 * Copies every field one to one; the maps are already free of nulls.
 */
internal fun EventData.toDto() = EventDto(
    eventTag = eventTag,
    eventId = eventId,
    dataSchema = dataSchema,
    extras = extras,
    timestamp = timestamp,
)

/**
 * A null map gives an empty map. For example, {"a": 1, "b": null} becomes {"a": 1}.
 */
private fun Map<String, Any?>?.withoutNulls(): Map<String, Any> =
    orEmpty().mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
