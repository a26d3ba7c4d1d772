/*
 * Fixed SDK values: the log tag and a maximum retry count.
 */
package com.brimeria.analytics.domain.config

internal object AnalyticsConfig {
    const val tag = "BrimeriaAnalytics"

    fun provideMaxRetries(): Int = 3
}
