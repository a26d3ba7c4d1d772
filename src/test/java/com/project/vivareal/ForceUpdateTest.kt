/*
 * Drives MainActivity under Robolectric against the FakeAppUpdateManager that Koin supplies. It
 * checks which Play in-app update flow opens for a given installed version code and offered
 * update. Each test sets the installed version through the shadow package manager, activates
 * remote config and builds the activity, then reads the fake's flow flags. AppStart.backend() runs
 * once before the class and AppStart.stop() after each test. The last test calls AppVersionManager
 * directly, with a version repository whose answer arrives only after dispose().
 */
package com.project.vivareal

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.system.forceupdate.AppVersionManager
import com.jalderex.system.forceupdate.data.repositories.VersionRepository
import com.project.vivareal.activity.MainActivity
import io.reactivex.subjects.SingleSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The store's update against the latest version published in the remote configuration (100). */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class ForceUpdateTest {

    @After
    fun tearDown() = AppStart.stop()

    /**
     * This is a getter rather than a stored value, so Koin is queried again on each access. The
     * cast throws ClassCastException if the registered AppUpdateManager is not a
     * FakeAppUpdateManager.
     */
    private val store get() = KoinJavaComponent.get<AppUpdateManager>(AppUpdateManager::class.java) as FakeAppUpdateManager

    /**
     * Order matters here. Remote config is activated and the installed version code is set before
     * the activity is built, because setup() runs onCreate through onResume, where the update
     * check can read both. The final idle runs the work that check posted to the main looper.
     */
    private fun start(installedVersion: Long): ActivityController<MainActivity> {
        FirebaseRemoteConfig.getInstance().fetchAndActivateNow()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Writes the version code the app sees as its own installed version, for example 50, 100,
        // 101 or 110 in the tests below.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = installedVersion
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Pairs immediate-flow visibility with flexible confirmation-dialog visibility, so true to
     * false means only the immediate flow opened.
     */
    private fun flows() = store.isImmediateFlowVisible to store.isConfirmationDialogVisible

    @Test
    fun `an offered update starts immediate up to the latest version, flexible past it, none when none is offered`() {
        // The fake offers no update, so neither flow opens for installed version 50. destroy()
        // ends each activity before the next start with another version.
        start(installedVersion = 50).destroy()
        assertEquals(false to false, flows())

        // The class comment gives 100 as the latest version. With installed 100 and 120 offered,
        // the immediate flow opens. userRejectsUpdate() closes that flow before the next start.
        store.setUpdateAvailable(120)
        start(installedVersion = 100).destroy()
        assertEquals(true to false, flows())
        store.userRejectsUpdate()

        // Installed 101 is past the latest version, so the same offer shows the flexible
        // confirmation dialog instead.
        start(installedVersion = 101)
        assertEquals(false to true, flows())
    }

    @Test
    fun `a downloaded flexible update reaches the listener, whose restart installs it`() {
        store.setUpdateAvailable(120)
        val activity = start(installedVersion = 110).get()
        // Accepting, downloading and completing on the fake, then idling, delivers the
        // install-state change to the app's listener, which is expected to show a snackbar.
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        ShadowLooper.idleMainLooper()

        // The snackbar's action is the restart. Clicking it and idling should show the fake's
        // install splash screen.
        val restart = activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!
        restart.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(store.isInstallSplashScreenVisible)
    }

    @Test
    fun `a check that found no update lets a resume start one offered since`() {
        // The check at start finds nothing because the update is offered only afterwards.
        // pause().resume() must run the check again to open the immediate flow.
        val controller = start(installedVersion = 100)
        store.setUpdateAvailable(120)
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(store.isImmediateFlowVisible)
    }

    @Test
    fun `a version fetch started after unregister still starts the update flow`() {
        val activity = start(installedVersion = 100).get()
        store.setUpdateAvailable(120)
        // The SingleSubject holds back the latest-version answer until onSuccess, so the fetch is
        // still pending when dispose() runs.
        val latest = SingleSubject.create<Long>()
        val manager = AppVersionManager.initialize(store, object : VersionRepository {
            override fun getLatestVersion() = latest
        })
        // dispose() comes before startUpdateFlow, yet the test expects the immediate flow to open
        // once 120 arrives.
        manager.dispose()
        manager.startUpdateFlow(activity, store.appUpdateInfo.result)
        latest.onSuccess(120)
        assertTrue(store.isImmediateFlowVisible)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
