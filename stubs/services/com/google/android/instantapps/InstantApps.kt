/* Stand-in of the Instant Apps support library (not served): this build is never an instant app. */
package com.google.android.instantapps

import android.content.Context

object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = context.packageManager.isInstantApp
}
