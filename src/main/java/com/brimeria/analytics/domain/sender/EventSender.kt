/*
 * A named destination that takes single mapped events; sending a batch of stored events does
 * nothing unless a sender overrides it.
 */
package com.brimeria.analytics.domain.sender

import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.model.MappedEvent

interface EventSender {
    val name: String
    fun sendEvents(events: List<EventData>) {}
    fun sendEvent(event: MappedEvent)
}
