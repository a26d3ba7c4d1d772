package com.brimeria.analytics.domain.repository

import com.brimeria.analytics.data.api.tracker.model.EventDto
import com.brimeria.analytics.data.network.model.ResultType

internal interface TrackerRepository {
    /** False while a batch is on its way. */
    fun isIdle(): Boolean
    /**
     * The batch outcome is reported as a ResultType value.
     */
    suspend fun sendEvents(events: List<EventDto>): ResultType
}
