package com.brimeria.analytics.domain.mapper.event

import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.domain.mapper.parameters.ParametersMapper
import com.brimeria.analytics.domain.model.MappedEvent
import com.brimeria.analytics.domain.system.SystemDataProvider

/**
 * An EventMapper that uses Datalake descriptions to create data to Lurker.
 *
 * This mapper follows datalake convention for naming and content.
 */
internal class LurkerEventMapper(
    private val localDataSource: AnalyticsLocalDataSource.WithProviders,
    private val parametersMapper: ParametersMapper,
    private val systemDataProvider: SystemDataProvider,
) : EventMapper {

    override fun mapEvent(
        eventDescription: EventDescription,
        parameters: Map<String, Any?>?,
        properties: Map<String, Any?>?,
    ): MappedEvent {
        // Null values become the string "null" here, while the returned event still carries the
        // original, unconverted parameters.
        val additionalParams = parameters
            ?.mapValues { (_, value) -> "$value" }
        val lurkerEventParams = eventDescription
            .buildEventParameters(additionalParams)
        return MappedEvent(
            eventName = eventDescription.eventId,
            parameters = parameters,
            properties = lurkerEventParams,
            timestampMillis = System.currentTimeMillis(),
        )
    }

    /**
     * System parameters will attempt to merge in additional parameters that match
     * those found in #allowedKeys attribute.
     * In addition, will also inject system information, and pass a "timestamp"
     * parameter on as "event_ts".
     */
    private fun buildSystemParameters(
        parameters: Map<String, String>?,
    ): Map<String, Any?> = buildMap {
        // Only keys listed in allowedKeys are copied; with null or no matching parameters nothing
        // is copied.
        val onlyAllowedKeys = parameters?.filterKeys(allowedKeys::contains)
            ?.takeIf { it.isNotEmpty() } ?: emptyMap()

        putAll(onlyAllowedKeys)
        // System fields are put after the allowed keys, so they overwrite any caller value under
        // the same name.
        put("platform", systemDataProvider.getOsName())
        put("app_version", systemDataProvider.getAppVersion())
        put("platform_version", systemDataProvider.getOsVersion())
        put("device_manufacturer", systemDataProvider.getDeviceManufacturer())
        put("device_model", systemDataProvider.getDeviceModel())
        put("device_memory_size", systemDataProvider.getTotalMemoryGb())
        put("device_network_type", systemDataProvider.getNetworkType())

        // A caller "timestamp" replaces any "event_ts" copied from the allowed keys, since it is
        // put last.
        parameters?.get("timestamp")?.let { put("event_ts", it) }
    }

    /**
     * Attempts to resolve the user friendly name of the event relying on Datalake descriptions.
     */
    private fun EventDescription.resolveEventType() =
        resolveDatalakeParameters()["event_type"]
            ?: throw MapperException.get(toString(), MappedEvent::class.toString())

    /**
     * Builds the event parameters map required by Lurker.
     *
     * Here we are also pulling some system data as #buildSystemParameters.
     */
    private fun EventDescription.buildEventParameters(
        parameters: Map<String, String>?,
    ) = mapOf(
        "event_type" to resolveEventType(),
        "object_detail" to resolveObjectDetail(),
        "object_name" to resolveObjectName(),
    ) + buildSystemParameters(parameters)

    /**
     * Resolves the necessary Datalake parameters.
     */
    private fun EventDescription.resolveDatalakeParameters(): Map<String, String?> {
        // Each of the three resolve calls repeats this lookup and split; a missing datalakeOlx
        // section throws MapperException.
        val dataDescriptionParams = providers.datalakeOlx.orEmpty().split("#")
        val dataDescription = localDataSource.getDataDescription()
        val paramDescriptions = dataDescription.datalakeOlx
                ?: throw MapperException.get(toString(), MappedEvent::class.toString())

        return parametersMapper.getParameters(paramDescriptions, dataDescriptionParams)
    }

    /**
     * Attempts to resolve the Lurker field object_detail value.
     */
    private fun EventDescription.resolveObjectDetail() =
        resolveDatalakeParameters()["object_detail"]
            ?: throw MapperException.get(toString(), MappedEvent::class.toString())

    /**
     * Attempts to resolve the Lurker field object_name value.
     */
    private fun EventDescription.resolveObjectName() =
        resolveDatalakeParameters()["object_name"]
            ?: throw MapperException.get(toString(), MappedEvent::class.toString())

    /**
     * Keys in buildSystemParameters outside this list are dropped, except "timestamp", which is
     * renamed to "event_ts".
     */
    companion object {

        /**
         * These params are allowed to pass as is by the system parameters mapper.
         */
        private val allowedKeys = listOf(
            "account_id",
            "public_account_id",
            "ad_id",
            "category_id",
            "event_ts",
            "chat_id",
            "city_id",
            "state_id",
            "sort",
            "list_id",
            "nav_category_main",
            "lurker_route",
            "message_id",
            "page",
            "region_id",
            "search_terms",
            "search_term",
            "subcategory_id",
            "uuid",
            "channel_id",
            "google_ad_id",
            "appsflyer_id",
            "fp_id",
            "cs_id",
            "nl_id",
        )
    }
}
