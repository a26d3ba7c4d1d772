/*
 * Handles the update info that AppVersionManager.startVersionCheck requests from the store. An
 * available update notifies the listener and hands off to startUpdateFlow. An update already
 * started by the app resumes as an immediate flow. Any other availability clears Sigma's
 * inProgress flag.
 */
package com.jalderex.system.forceupdate

import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability

internal class AppUpdateManagerListener(
    private val context: Activity,
    private val listener: Sigma.Listener?
) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {

        // Only these two states act; any other availability ends the check.
        when (appUpdateInfo.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> {
                // The listener hears this before startUpdateFlow fetches the latest version, so it
                // is notified even if that fetch later fails.
                listener?.onUpdateDialogDisplayed()
                AppVersionManager.getInstance().startUpdateFlow(context, appUpdateInfo)
            }
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> AppVersionManager.getInstance()
                .launchUpdateFlow(context, appUpdateInfo)
            else -> Sigma.getInstance().inProgress = false
        }
    }

}
