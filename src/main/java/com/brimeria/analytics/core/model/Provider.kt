/*
 * Maps each analytics provider to its string key; the extension returns true only for the two
 * datalake keys.
 */
package com.brimeria.analytics.core.model

enum class Provider(val value: String) {
    AppsFlyer("appsflyer"),
    Adjust("adjust"),
    DatalakeOlx("datalake-olx"),
    DatalakeZap("datalake-zap"),
    GoogleAnalytics("ga");

    companion object {
        fun String.isDatalakeProvider(): Boolean {
            return this == DatalakeOlx.value || this == DatalakeZap.value
        }
    }
}
