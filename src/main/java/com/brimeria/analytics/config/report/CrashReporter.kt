package com.brimeria.analytics.config.report

/** The host's crash reporting, told of the SDK's failures. */
interface CrashReporter {
    /**
     * Called from inside the SDK's catch blocks, so anything it throws escapes to the caller.
     */
    fun logException(throwable: Throwable)
}
