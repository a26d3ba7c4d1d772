package com.project.vivareal.core.common

import android.util.Log

/** Reports handled errors to the log (the crash reporter is not part of this build). */
object ErrorHandler {
    @JvmStatic
    fun recordException(throwable: Throwable) {
        // The throwable goes with the message, so the stack trace is logged too.
        Log.e("ErrorHandler", throwable.message, throwable)
    }
}
