package com.brimeria.analytics.domain.config

internal object AnalyticsConfig {
    const val tag = "BrimeriaAnalytics"

    fun provideInitialDelay(): Int = 3
}
