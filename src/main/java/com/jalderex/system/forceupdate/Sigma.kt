/*
 * Serves as the public entry for the forced-update feature, backed by one process-wide instance.
 * Builder creates it with a data source and logger, then init builds its AppVersionManager.
 * register attaches the app's Listener and subscribes this object to install state updates.
 * startUpdateCheck starts a check guarded by inProgress, and onStateUpdate clears the flag on
 * terminal statuses and forwards events. unregister clears the flag, disposes pending fetches and
 * unsubscribes.
 */
package com.jalderex.system.forceupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.jalderex.system.forceupdate.data.datasources.VersionDataSource
import com.jalderex.system.forceupdate.data.repositories.impl.VersionRepositoryImpl
import com.jalderex.system.forceupdate.error.ErrorLogger
import com.jalderex.system.forceupdate.exceptions.SigmaInitializationError

class Sigma : InstallStateUpdatedListener {

    private var listener: Listener? = null
    internal var versionManager: AppVersionManager? = null
    internal var inProgress: Boolean = false

    internal var shouldNotifyDownload = true
    private var dataSource: VersionDataSource? = null

    private var logger: ErrorLogger? = null

    companion object {
        private var instance: Sigma? = null

        fun getInstance(): Sigma {
            // Throws NullPointerException if neither Builder nor init has created the instance
            // yet.
            return instance!!
        }

        fun init(appUpdateManager: AppUpdateManager): Sigma {

            // If init runs without a Builder, dataSource is still null and the throw below raises
            // SigmaInitializationError.
            if (instance == null) instance = Sigma()

            // The version manager is built only once; later init calls just swap in the new
            // AppUpdateManager below.
            if (instance?.versionManager == null) {
                instance?.apply {
                    this.versionManager =
                        AppVersionManager.initialize(
                            appUpdateManager,
                            VersionRepositoryImpl(this.dataSource ?: throw SigmaInitializationError()),
                            this.logger
                        )
                }
            }

            instance?.versionManager?.setAppUpdateManager(appUpdateManager)

            return getInstance()
        }
    }

    fun startUpdateCheck(context: Activity, minVersion: Long) {

        // Guards against starting a second check while one is running; cleared by unregister, a
        // terminal install state, or a check that finds no update to start.
        if (!inProgress) {
            inProgress = true
            versionManager?.startVersionCheck(context, minVersion, listener)
        }
    }

    fun checkForUpdate(context: Activity) {
        if (!inProgress) {
            // Goes through the companion instance rather than this object and does nothing while a
            // check is running.
            instance?.versionManager?.resumeUpdate(context)
        }
    }

    fun unregister() {

        // Cleared first, so a later startUpdateCheck can run even if unregistering throws.
        inProgress = false

        versionManager?.dispose()

        try {
            // If this throws IllegalArgumentException, the next line is skipped and the old update
            // listener stays set.
            versionManager?.getAppUpdateManager()?.unregisterListener(this)
            versionManager?.setUpdateListener(null)
        } catch (ex: IllegalArgumentException) {
            // ignored
        }
    }

    override fun onStateUpdate(state: InstallState) {

        // There is no else branch, so statuses not listed here leave inProgress unchanged.
        when (state.installStatus()) {
            InstallStatus.CANCELED -> {
                inProgress = false
                listener?.onUserDeclinedUpdate()
            }
            InstallStatus.FAILED, InstallStatus.INSTALLED -> {
                inProgress = false
            }
            InstallStatus.REQUIRES_UI_INTENT, InstallStatus.DOWNLOADED -> {
                inProgress = false
            }
            InstallStatus.DOWNLOADING -> listener?.onUserAcceptUpdate()
        }

        // The DOWNLOADED branch above has already cleared inProgress, so this reduces to a
        // DOWNLOADED status; shouldNotifyDownload alone decides whether the listener is told.
        if (state.installStatus() == InstallStatus.DOWNLOADED && !inProgress) {
            if (shouldNotifyDownload) {
                listener?.onUpdateDownloadFinished()
            }
        }
    }

    fun register(listener: Listener) {

        // Copied to a local val so the null check below can smart-cast it.
        val instance = instance

        // When a listener was already set, this object is unregistered before it is registered
        // again below.
        if (instance?.listener != null) {
            instance.versionManager?.getAppUpdateManager()?.unregisterListener(this)
        }

        instance?.listener = listener

        instance?.versionManager?.getAppUpdateManager()?.registerListener(this)
    }

    interface Listener {
        fun onUserAcceptUpdate()
        fun onUserDeclinedUpdate()
        fun onUpdateDownloadFinished()
        fun onUpdateDialogDisplayed()
    }

    class Builder {

        init {
            // Each new Builder replaces the shared instance with a fresh Sigma, dropping any
            // earlier listener, version manager and flags.
            instance = Sigma()
        }

        fun setDataSource(provider: VersionDataSource): Builder {
            instance?.dataSource = provider
            return this
        }

        fun setLogger(logger: ErrorLogger): Builder {
            instance?.logger = logger
            return this
        }

        fun build(): Sigma {

            // build only requires a data source; the version manager is created later by init.
            if (instance?.dataSource == null) {
                throw SigmaInitializationError()
            }

            return getInstance()
        }
    }
}
