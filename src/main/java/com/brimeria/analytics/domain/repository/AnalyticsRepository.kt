/*
 * Contract for fetching the event config, with failures inside the Result.
 */
package com.brimeria.analytics.domain.repository

import com.brimeria.analytics.data.api.analytics.model.EventsResponse

internal interface AnalyticsRepository {
    suspend fun findEventsConfigs(): Result<EventsResponse?>
}
