package com.brimeria.analytics.domain.mapper.event

import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.domain.model.MappedEvent

/** Maps an event to what one provider takes, after the event's description. */
interface EventMapper {
    /**
     * Parameters and properties may each be null; the description decides which of them reach the
     * provider and how.
     */
    fun mapEvent(
        eventDescription: EventDescription,
        parameters: Map<String, Any?>?,
        properties: Map<String, Any?>?,
    ): MappedEvent
}
