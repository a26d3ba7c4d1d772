/*
 * Logs with the SDK's tag, then reports to any CrashReporter.
 */
package com.brimeria.analytics.domain.exception.wrapper

import com.brimeria.analytics.config.report.CrashReporter
import com.brimeria.analytics.domain.config.AnalyticsConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/** Logs an SDK failure and tells the host's crash reporter. */
internal object ErrorHandlerWrapper : KoinComponent {
    fun handle(throwable: Throwable) {
        Timber.tag(AnalyticsConfig.tag).e(throwable)
        // If Koin is not started or has no CrashReporter, the lookup fails and the error is only
        // logged.
        runCatching { get<CrashReporter>() }.getOrNull()?.logException(throwable)
    }
}
