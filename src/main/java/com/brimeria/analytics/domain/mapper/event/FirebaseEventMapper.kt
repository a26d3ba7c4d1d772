/*
 * Turns an event description plus caller parameters into a MappedEvent whose properties are always
 * empty and whose parameters are all strings. Parameters are resolved from the description's
 * googleAnalytics string against the locally stored ga descriptions, merged with the caller's map,
 * then trimmed to key, value and entry limits. A missing ga description makes mapping throw
 * MapperException.
 */
package com.brimeria.analytics.domain.mapper.event

import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.domain.mapper.extension.stringifyValues
import com.brimeria.analytics.domain.mapper.extension.truncateEntries
import com.brimeria.analytics.domain.mapper.parameters.ParametersMapper
import com.brimeria.analytics.domain.model.MappedEvent

/**
 * EventMapper implementation for Firebase.
 */
class FirebaseEventMapper(
    private val localDataSource: AnalyticsLocalDataSource.WithProviders,
    private val parametersMapper: ParametersMapper,
) : EventMapper {

    /**
     * Truncation runs before the entry cap, so two keys that become equal after cutting to 40
     * characters collapse into one entry, and the cap then keeps the first 25 entries in merge
     * order.
     */
    override fun mapEvent(
        eventDescription: EventDescription,
        parameters: Map<String, Any?>?,
        properties: Map<String, Any?>?,
    ): MappedEvent = MappedEvent(
        eventName = eventDescription.eventId,
        parameters = eventDescription
            .mergeParameters(parameters)
            .truncateEntries(MAP_LIMIT_KEY_LENGTH, MAP_LIMIT_VALUE_LENGTH)
            .entries
            .take(MAP_LIMIT_ENTRY_COUNT)
            .associate { it.key to it.value }
            .stringifyValues(),
        properties = emptyMap(),
        timestampMillis = System.currentTimeMillis(),
    )

    private fun EventDescription.mergeParameters(parameters: Map<String, Any?>?): Map<String, String?> {
        val gaParams = resolveGaParameters().toMutableMap()
            .apply { remove("name") }
        // The string template turns a null caller value into the text "null" rather than dropping
        // the entry.
        val properties = parameters?.mapValues { (_, value) -> "$value" }.orEmpty()
        // Caller values override GA values on equal keys, but GA keys stay first in order, so with
        // 20 GA entries and 10 new caller keys only 5 caller keys survive the cap.
        return gaParams + properties
    }

    private fun EventDescription.resolveGaParameters(): Map<String, String?> {
        val params = providers.googleAnalytics.orEmpty().split("#")
        val dataDescription = localDataSource.getDataDescription()
        val paramDescriptions = dataDescription.ga
                ?: throw MapperException.get(toString(), MappedEvent::class.toString())

        return parametersMapper.getParameters(paramDescriptions, params)
    }

    private companion object {
        const val MAP_LIMIT_KEY_LENGTH = 40
        const val MAP_LIMIT_VALUE_LENGTH = 100
        const val MAP_LIMIT_ENTRY_COUNT = 25
    }
}
