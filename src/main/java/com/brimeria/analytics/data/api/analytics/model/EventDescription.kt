/*
 * Gson-mapped event entry that pairs its id with per-provider values.
 */
package com.brimeria.analytics.data.api.analytics.model

import com.google.gson.annotations.SerializedName

data class EventDescription(
    @SerializedName("event_id") val eventId: String,
    @SerializedName("providers") val providers: Providers
)
