/*
 * Gson-mapped pair of a parameter's name and its numeric index.
 */
package com.brimeria.analytics.data.api.analytics.model

import com.google.gson.annotations.SerializedName

data class ParameterInfo(
    @SerializedName("parameter_index") val parameterIndex: Int,
    @SerializedName("parameter_name") val parameterName: String,
)
