package com.brimeria.analytics.data.api.tracker.model

import com.google.gson.annotations.SerializedName

/** One event of a batch sent to the tracker. */
data class EventDto(
    @SerializedName("event_tag") val eventTag: String,
    @SerializedName("event_id") val eventId: String,
    @SerializedName("data_schema") val dataSchema: Map<String, Any>,
    @SerializedName("extras") val extras: Map<String, Any>,
    @SerializedName("timestamp") val timestamp: Long,
)
