/*
 * Uploads batches of stored events to the tracker backend and removes them from local storage once
 * the upload succeeds. Both repositories come from Koin. The work runs on a private
 * Default-dispatcher scope, so sendEvents returns at once.
 */
package com.brimeria.analytics.domain.sender

import com.brimeria.analytics.config.report.CrashReporter
import com.brimeria.analytics.core.extension.toDto
import com.brimeria.analytics.data.network.model.ResultType
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.model.MappedEvent
import com.brimeria.analytics.domain.repository.TrackerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class TrackerEventSender(val crashReporter: CrashReporter) : EventSender, KoinComponent {
    override val name = "tracker"

    private val trackerRepository by inject<TrackerRepository>()
    private val localEventsRepository by inject<LocalEventsRepository>()

    private val scope = CoroutineScope(Dispatchers.Default)

    override fun sendEvent(event: MappedEvent) {}

    override fun sendEvents(events: List<EventData>) {
        // A busy repository makes this call skip the batch. Nothing is deleted, so the events stay
        // stored for a later trigger.
        if (trackerRepository.isIdle()) {
            scope.launch {
                val eventsDtos = events.map { it.toDto() }
                // Only Success deletes the sent events. GenericError is reported, and any other
                // result leaves them stored for a retry.
                when (val result = trackerRepository.sendEvents(eventsDtos)) {
                    is ResultType.Success -> localEventsRepository.deleteEvents(events)
                    is ResultType.GenericError -> {
                        crashReporter.logException(result.exception)
                    }
                    else -> Unit
                }
            }
        }
    }
}
