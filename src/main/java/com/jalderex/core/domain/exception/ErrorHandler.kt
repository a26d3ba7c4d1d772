package com.jalderex.core.domain.exception

/** Where the core reports errors it recovers from. */
interface ErrorHandler {
    /**
     * Takes any Throwable, so Errors as well as Exceptions can be reported.
     */
    fun logError(throwable: Throwable)
}
