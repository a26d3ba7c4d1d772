package com.brimeria.analytics.data.repository.local.event

import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.data.repository.local.storage.MapFileStorage

/** The queue of datalake events waiting for a batch, oldest first. */
class LocalEventsRepository(
    private val localEventsDatasource: MapFileStorage,
) {
    /**
     * True whenever at least one event is stored.
     */
    fun shouldSendEvents(): Boolean = count() > 0

    fun count(): Int = localEventsDatasource.size()

    /** The [limit] oldest events. */
    fun readEvents(limit: Int): List<EventData> =
        localEventsDatasource.values().sortedBy { it.timestamp }.take(limit)

    /** Drops the oldest events so that one more still fits within [maxStoredEvents]. */
    fun limitStoredEvents(maxStoredEvents: Int) {
        // For example, 500 stored with a max of 500 gives a surplus of 1, so the oldest is dropped
        // and the new one fits.
        val surplus = count() - maxStoredEvents + 1
        if (surplus > 0) deleteEvents(readEvents(surplus))
    }

    fun insertEvent(event: EventData) = localEventsDatasource.put(event)

    fun deleteEvents(events: List<EventData>) = localEventsDatasource.remove(events.map { it.eventTag })
}
