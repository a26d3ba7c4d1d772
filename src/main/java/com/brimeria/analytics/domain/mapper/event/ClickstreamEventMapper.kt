/*
 * Builds a Clickstream MappedEvent that passes the caller's parameters and properties through
 * unchanged, uses the event id as its name and stamps it with the current time.
 */
package com.brimeria.analytics.domain.mapper.event

import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.domain.model.MappedEvent

/**
 * EventMapper implementation for Clickstream.
 */
class ClickstreamEventMapper : EventMapper {

    override fun mapEvent(
        eventDescription: EventDescription,
        parameters: Map<String, Any?>?,
        properties: Map<String, Any?>?,
    ): MappedEvent = MappedEvent(
        eventName = eventDescription.eventId,
        parameters = parameters,
        properties = properties,
        timestampMillis = System.currentTimeMillis(),
    )
}
