package com.jalderex.system.forceupdate.error

/** Receives the errors of the update check (the latest version could not be read). */
fun interface ErrorLogger {
    fun logException(throwable: Throwable)
}
