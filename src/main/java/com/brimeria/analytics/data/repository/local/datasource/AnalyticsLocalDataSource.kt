package com.brimeria.analytics.data.repository.local.datasource

import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.api.analytics.model.ProvidersParameters

/** The fetched event config: which providers take each event, and each provider's parameter layout. */
interface AnalyticsLocalDataSource {
    /** The event descriptions by event id; empty until a config was fetched. */
    fun getMemoryEvents(): Map<String, EventDescription>
    /**
     * Replaces the stored descriptions whole.
     */
    fun saveEventDescriptions(eventDescriptions: List<EventDescription>)

    /**
     * Adds the providers' parameter layouts, kept beside the event descriptions.
     */
    interface WithProviders : AnalyticsLocalDataSource {
        fun getDataDescription(): ProvidersParameters
        fun saveProvidersParameters(providersParameters: ProvidersParameters)
    }
}
