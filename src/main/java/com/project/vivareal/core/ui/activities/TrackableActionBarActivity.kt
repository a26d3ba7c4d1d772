package com.project.vivareal.core.ui.activities

import androidx.appcompat.app.AppCompatActivity
import com.project.vivareal.legacyAnalytics.AnalyticsManager

/** An activity with an action bar that reports its screen each time it comes to the front. */
abstract class TrackableActionBarActivity : AppCompatActivity() {

    abstract fun getScreenName(): String

    /**
     * Runs on every resume, so coming back from another screen or the background reports the
     * screen again.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().screenView(getScreenName())
    }
}
