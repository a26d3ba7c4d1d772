package com.project.vivareal.core.common

import android.app.Activity
import android.content.Intent
import com.project.vivareal.core.common.events.ShareMessagePreparedEvent
import com.project.vivareal.legacyAnalytics.AnalyticsManager

object GUIUtils {
    /** Opens the share sheet with the prepared message and reports where the share started. */
    @JvmStatic
    fun launchShareIntent(activity: Activity, event: ShareMessagePreparedEvent, screen: String, tab: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.message)
        activity.startActivity(Intent.createChooser(intent, null))
        AnalyticsManager.getInstance().share(screen, tab, event.property?.propertyId)
    }
}
