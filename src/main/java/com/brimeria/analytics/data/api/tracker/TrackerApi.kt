package com.brimeria.analytics.data.api.tracker

import com.brimeria.analytics.data.api.tracker.model.EventDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The tracker (datalake) endpoint that takes batches of events. */
internal interface TrackerApi {
    /**
     * The batch goes in one body. Response lets the caller read the status without an exception.
     */
    @POST("events")
    suspend fun sendEvents(@Body events: List<EventDto>): Response<Unit>
}
