/*
 * Gson-mapped parameter lists keyed by provider, where a missing key leaves its list null.
 */
package com.brimeria.analytics.data.api.analytics.model

import com.google.gson.annotations.SerializedName

data class ProvidersParameters(
    @SerializedName("appsflyer") val appsflyer: List<ParameterInfo>? = null,
    @SerializedName("adjust") val adjust: List<ParameterInfo>? = null,
    @SerializedName("datalake-olx") val datalakeOlx: List<ParameterInfo>? = null,
    @SerializedName("datalake-zap") val datalakeZap: List<ParameterInfo>? = null,
    @SerializedName("firebase") val firebase: List<ParameterInfo>? = null,
    @SerializedName("ga") val ga: List<ParameterInfo>? = null,
)
