/* Stand-in of Play services Instant Apps (not served): the install prompt opens the given store intent. */
package com.google.android.gms.instantapps

import android.app.Activity
import android.content.Intent

object InstantApps {
    /**
     * Starts postInstallIntent at once and ignores referrer, unlike Play services, which first
     * shows the store's install prompt.
     */
    @JvmStatic
    fun showInstallPrompt(activity: Activity, postInstallIntent: Intent, requestCode: Int, referrer: String?) =
        activity.startActivityForResult(postInstallIntent, requestCode)
}
