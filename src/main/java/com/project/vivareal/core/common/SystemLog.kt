package com.project.vivareal.core.common

import android.util.Log

/** The app's debug log. */
object SystemLog {
    @JvmStatic
    fun showLog(tag: String, message: String) {
        // Logged at debug level under the caller's own tag.
        Log.d(tag, message)
    }
}
