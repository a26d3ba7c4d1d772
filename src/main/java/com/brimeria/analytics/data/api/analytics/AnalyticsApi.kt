package com.brimeria.analytics.data.api.analytics

import com.brimeria.analytics.data.api.analytics.model.EventsResponse
import retrofit2.http.GET

/** The event-config endpoint: the events and how each provider takes them. */
internal interface AnalyticsApi {
    /**
     * Relative path, joined to the events-config base URL the module gives this client.
     */
    @GET("events")
    suspend fun findEventsConfigs(): EventsResponse?
}
