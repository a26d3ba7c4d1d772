/*
 * Turns any failure of the config request into a failed Result instead of throwing; a null body
 * stays a success holding null.
 */
package com.brimeria.analytics.data.repository.remote

import com.brimeria.analytics.data.api.analytics.AnalyticsApi
import com.brimeria.analytics.data.api.analytics.model.EventsResponse
import com.brimeria.analytics.domain.repository.AnalyticsRepository

internal class AnalyticsRepositoryImpl(private val api: AnalyticsApi) : AnalyticsRepository {
    override suspend fun findEventsConfigs(): Result<EventsResponse?> = runCatching { api.findEventsConfigs() }
}
