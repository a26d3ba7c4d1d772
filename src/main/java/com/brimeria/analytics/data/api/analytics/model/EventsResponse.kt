/*
 * Gson-mapped top-level response holding event entries plus parameter lists keyed by provider.
 */
package com.brimeria.analytics.data.api.analytics.model

import com.google.gson.annotations.SerializedName

data class EventsResponse(
    @SerializedName("events") val eventDescriptions: List<EventDescription>,
    @SerializedName("providers_parameters") val providersParameters: ProvidersParameters,
)
