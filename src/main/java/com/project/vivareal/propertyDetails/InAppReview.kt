/*
 * Shows the Play in-app review flow when a remote-config toggle allows it. It requests review
 * info, launches the flow with that info on success, and sends an analytics event once the flow
 * completes.
 */
package com.project.vivareal.propertyDetails

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.ext.analytics.sendInAppFlowEvent

class InAppReview(
    private val remoteConfig: RemoteConfigContract,
    private val analytics: Analytics,
    // The Play review service (the library's FakeReviewManager here, where the store can't be had).
    private val reviewManager: ReviewManager
) {

    private val isInAppReviewAvailable: Boolean
        get() = remoteConfig.getToggle("user_show_inapp_review")

    fun showInAppReview(activity: Activity) {
        // The review request goes out before the toggle is read, so it is made even when the
        // toggle is off; only the listener that launches the flow is skipped.
        val task = reviewManager.requestReviewFlow()
        if (isInAppReviewAvailable) {
            task.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val reviewInfo = request.result ?: return@addOnCompleteListener
                    val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener {
                        analytics.sendInAppFlowEvent()
                    }
                }
            }
        }
    }
}
