package com.project.vivareal

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.brimeria.abelardo.public_.ExperimentsBrand
import com.brimeria.abelardo.public_.ExperimentsConfig
import com.brimeria.abelardo.public_.ExperimentsManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.config.BannerInitializer
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.data.PoiRepository
import io.paperdb.Paper
import org.koin.java.KoinJavaComponent

/** The app: starts Firebase, the remote configuration, Koin, the banners and the experiments. */
class VivaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first so getInstance() works for code run by the initializers below; any call before
        // onCreate throws on the uninitialized lateinit.
        instance = this
        // Firebase first: KoinInitializer reads the FirebaseAuth and FirebaseRemoteConfig instances.
        FirebaseApp.initializeApp(this)
        // The fetch is asynchronous, so values read later in this onCreate may still be the
        // defaults or the last activated ones.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Paper.init(this)
        // The analytics SDK schedules its uploads with WorkManager.
        runCatching { WorkManager.initialize(this, Configuration.Builder().build()) }
        // Must come before the banner and experiment set-up, which resolve the analytics manager
        // through Koin.
        KoinInitializer.start(this)
        BannerInitializer.init(this, getAnalyticsManager())
        startExperiments()
    }

    private fun startExperiments() {
        // The version is empty when the lookup throws or versionName is null.
        val appVersion = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull().orEmpty()
        // The SDK's init provider gives it its preferences at process start on a device; a host that
        // creates providers lazily (Robolectric) has not run it yet.
        ExperimentsConfig.initialize(this)
        ExperimentsConfig.configure(getAnalyticsManager().getCuid(this), ExperimentsBrand.VIVAREAL, appVersion)
        val manager = ExperimentsManagerFactory.createManager()
        val analytics = KoinJavaComponent.get<Analytics>(Analytics::class.java)
        // Analytics gets the variant map only when the refresh completes, so events sent before
        // that carry no experiments.
        manager.refreshExperiments { analytics.setExperiments(manager.getVariantMap()) }
    }

    fun getSystemPreferences(): SystemPreferences = KoinJavaComponent.get(SystemPreferences::class.java)

    fun getUserController(): UserController = KoinJavaComponent.get(UserController::class.java)

    fun getAnalyticsManager(): IAnalyticsManager = KoinJavaComponent.get(IAnalyticsManager::class.java)

    val poiRepository: PoiRepository by lazy { PoiRepository(this) }

    companion object {
        private lateinit var instance: VivaApplication

        @JvmStatic
        fun getInstance(): VivaApplication = instance
    }
}
