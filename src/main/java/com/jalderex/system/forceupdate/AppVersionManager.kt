/*
 * Holds the shared update state in one instance: the Play Core AppUpdateManager, the version
 * repository, the logger and the minimum version. It also drives the update flows. Sigma.init
 * calls initialize to set the manager and repository, and that must happen before any check runs.
 * startVersionCheck stores minVersion and asks the store for update info, which
 * AppUpdateManagerListener routes back into startUpdateFlow or launchUpdateFlow. startUpdateFlow
 * compares minVersion with the repository's latest version to pick an immediate or flexible
 * update.
 */
package com.jalderex.system.forceupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.jalderex.system.forceupdate.data.repositories.VersionRepository
import com.jalderex.system.forceupdate.error.ErrorLogger
import io.reactivex.disposables.CompositeDisposable

internal class AppVersionManager {

    /**
     * lateinit, so any call that reaches it before initialize or setAppUpdateManager throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    private val disposables = CompositeDisposable()

    private var updateType: Int? = null
    private var updateListener: AppUpdateManagerListener? = null

    private lateinit var versionRepository: VersionRepository

    /**
     * -1 stands for no minimum; startVersionCheck then skips the store query.
     */
    private var minVersion: Long = -1

    companion object {
        /**
         * Created eagerly; initialize fills in this same object, so repeated calls replace its
         * manager, repository and logger rather than making a new instance.
         */
        private var instance: AppVersionManager = AppVersionManager()

        fun getInstance(): AppVersionManager {
            return instance
        }

        fun initialize(
            appUpdateManager: AppUpdateManager,
            versionRepository: VersionRepository,
            logger: ErrorLogger? = null
        ): AppVersionManager {

            val instance = getInstance()
            instance.setAppUpdateManager(appUpdateManager)
            instance.versionRepository = versionRepository
            instance.logger = logger

            return instance
        }
    }

    private var logger: ErrorLogger? = null

    fun getAppUpdateManager(): AppUpdateManager {
        return appUpdateManager
    }

    fun getMinVersion(): Long {
        return minVersion
    }

    /**
     * Example: isLowerVersion true and hasUpdate true gives IMMEDIATE; if either is false the
     * result is FLEXIBLE.
     */
    private fun computeUpdateCode(isLowerVersion: Boolean, hasUpdate: Boolean): Int {

        return if (isLowerVersion && hasUpdate) {
            AppUpdateType.IMMEDIATE
        } else {
            AppUpdateType.FLEXIBLE
        }
    }

    internal fun resumeUpdate(context: Activity) {

        // Fetches fresh update info and launches an immediate flow with it, without checking its
        // availability.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->

            launchUpdateFlow(context, appUpdateInfo)
        }
    }

    internal fun launchUpdateFlow(context: Activity, appUpdateInfo: AppUpdateInfo) {
        // Always requests the IMMEDIATE type with request code 666, the same code startUpdateFlow
        // uses.
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo, AppUpdateType.IMMEDIATE,
            context, 666
        )
    }

    internal fun setAppUpdateManager(appUpdateManager: AppUpdateManager) {
        this.appUpdateManager = appUpdateManager
    }

    internal fun setUpdateListener(appUpdateListener: AppUpdateManagerListener?) {
        this.updateListener = appUpdateListener
    }

    fun startUpdateFlow(activity: Activity, appUpdateInfo: AppUpdateInfo) {

        // True only when the store allows an immediate update for this info.
        val hasUpdate = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

        disposables.add(versionRepository.getLatestVersion()
            .subscribe(
                { latestVersion ->
                    val isLowerVersion = minVersion <= latestVersion
                    updateType = computeUpdateCode(isLowerVersion, hasUpdate)

                    updateType?.let {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            it,
                            activity,
                            666
                        )
                    }
                },
                {
                    // A failed fetch is only logged (and dropped when no logger is set), and no
                    // update flow starts.
                    logger?.logException(it)
                }
            ))
    }

    internal fun dispose() {
        // clear() disposes the running fetches but keeps the composite open, so a later
        // startUpdateFlow on this shared instance still starts its flow.
        disposables.clear()
    }

    fun startVersionCheck(context: Activity, minVersion: Long, listener: Sigma.Listener?) {

        // Stored before the query so that startUpdateFlow, called later through the listener,
        // compares against this value.
        this.minVersion = minVersion

        val appUpdateListener = AppUpdateManagerListener(context, listener)

        // -1 means no minimum version, so the store is not queried and the check ends, though the
        // listener is still kept.
        if (this.minVersion != (-1).toLong()) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener(appUpdateListener)
        } else {
            Sigma.getInstance().inProgress = false
        }

        this.updateListener = appUpdateListener
    }
}
