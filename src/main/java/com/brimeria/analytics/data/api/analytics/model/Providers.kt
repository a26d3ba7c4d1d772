/*
 * Gson-mapped per-provider values for one event, where a null field means that provider is absent.
 */
package com.brimeria.analytics.data.api.analytics.model

import com.google.gson.annotations.SerializedName
import com.brimeria.analytics.core.model.Provider

data class Providers(
    @SerializedName("appsflyer") val appsflyer: String? = null,
    @SerializedName("adjust") val adjust: String? = null,
    @SerializedName("datalake-olx") val datalakeOlx: String? = null,
    @SerializedName("datalake-zap") val datalakeZap: String? = null,
    @SerializedName("ga") val googleAnalytics: String? = null,
) {
    /**
     * Rebuilt on every read from the keys of the non-null fields, in the fixed order below; for
     * example, only adjust and ga set gives ["adjust", "ga"].
     */
    val validProviders: List<String>
        get() = mutableListOf<String>().apply {
            if (appsflyer != null) add(Provider.AppsFlyer.value)
            if (adjust != null) add(Provider.Adjust.value)
            if (datalakeOlx != null) add(Provider.DatalakeOlx.value)
            if (datalakeZap != null) add(Provider.DatalakeZap.value)
            if (googleAnalytics != null) add(Provider.GoogleAnalytics.value)
        }
}
