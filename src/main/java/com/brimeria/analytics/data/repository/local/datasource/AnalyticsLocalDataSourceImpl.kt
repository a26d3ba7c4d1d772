/*
 * Holds event descriptions and provider parameters in one Stored value, cached in memory and
 * written as one JSON file. Each save builds Stored from the new half plus the loaded other half,
 * so saving one never drops the other.
 */
package com.brimeria.analytics.data.repository.local.datasource

import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.api.analytics.model.ProvidersParameters
import com.brimeria.analytics.data.repository.local.serializer.Serializer
import com.brimeria.analytics.data.repository.local.storage.FileStorage

/**
 * Keeps the event config in memory and in a file, so a new start has the last fetched config
 * before fetching again.
 */
internal class AnalyticsLocalDataSourceImpl(
    private val storage: FileStorage,
    private val serializer: Serializer,
) : AnalyticsLocalDataSource.WithProviders {

    private class Stored(
        val events: List<EventDescription> = emptyList(),
        val parameters: ProvidersParameters = ProvidersParameters(),
    )

    private var stored: Stored? = null

    @Synchronized
    override fun getMemoryEvents(): Map<String, EventDescription> = load().events.associateBy { it.eventId }

    @Synchronized
    override fun getDataDescription(): ProvidersParameters = load().parameters

    @Synchronized
    override fun saveEventDescriptions(eventDescriptions: List<EventDescription>) =
        save(Stored(eventDescriptions, load().parameters))

    @Synchronized
    override fun saveProvidersParameters(providersParameters: ProvidersParameters) =
        save(Stored(load().events, providersParameters))

    /**
     * A missing, unreadable or unparsable file gives an empty Stored, cached like a real one, so
     * the file is read at most once.
     */
    private fun load(): Stored = stored ?: (runCatching {
        storage.read()?.let { serializer.fromJson<Stored>(it, Stored::class.java) }
    }.getOrNull() ?: Stored()).also { stored = it }

    private fun save(value: Stored) {
        // The cache is set before writing, so if the write throws, memory still holds the new
        // value for this run.
        stored = value
        storage.write(serializer.toJson(value))
    }
}
