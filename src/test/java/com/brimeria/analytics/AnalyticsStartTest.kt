/*
 * Starts the app's Koin graph and checks that events sent through three entry points end up as
 * stored rows in the SDK's LocalEventsRepository. The entry points are the Analytics facade, the
 * legacy AnalyticsManager singleton and the IAnalyticsManager binding. Setup order matters: the
 * backend address property and a WorkManager with a direct executor are set first, then Koin
 * starts and the modules load. The fetch worker runs before any event is tracked. tearDown stops
 * Koin, shuts the backend down and clears the property.
 */
package com.brimeria.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.StandInBackend
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.jalderex.core.data.datasource.cloud.BackendSettings
import com.jalderex.madmetrics.events.consumers.account.LogoutEvent
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.di.AnalyticsSdkModuleImpl
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executor

/** The app's analytics as loaded at start: Analytics and the legacy calls reach the SDK's store. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsStartTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Its start() result becomes the BackendSettings.PROPERTY value.
     */
    private val backend = StandInBackend()

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
        System.clearProperty(BackendSettings.PROPERTY)
    }

    @Test
    fun appAndLegacyEventsReachTheStoreThroughTheLoadedModules() {
        System.setProperty(BackendSettings.PROPERTY, backend.start())
        // Runs each submitted task inline on the calling thread, so WorkManager work such as
        // runFetchWorker finishes before tracking begins.
        val direct = Executor { it.run() }
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setExecutor(direct).build(), WorkManagerTaskExecutor(direct), true))
        startKoin { androidContext(context) }
        // RemoteConfigProvider is bound to a provider with no cached values, loaded together with
        // every module the SDK module lists.
        loadKoinModules(module { single<RemoteConfigProvider> { object : RemoteConfigProvider { override fun cachedValues() = com.project.vivareal.remoteconfig.common.RemoteConfigData(emptyMap()) } } } + AnalyticsSdkModuleImpl().modules())
        val koin = GlobalContext.get()
        runFetchWorker(context)
        val started = System.currentTimeMillis()

        koin.get<Analytics>().trackEvent(LogoutEvent())
        AnalyticsManager.getInstance().filterButtonClicked("listScreen", "toolbar")
        koin.get<IAnalyticsManager>().trackPermission("android.permission.POST_NOTIFICATIONS", true)

        val store = koin.get<LocalEventsRepository>()
        // Polls every 25 ms for up to 10 s until three rows exist. If that times out, control
        // falls through to the assertions, which then report the set that was actually stored.
        while (store.count() < 3 && System.currentTimeMillis() - started < 10000) Thread.sleep(25)
        // Keyed by eventId, so the expected names are stored event ids, not the class names used
        // to send them.
        val stored = store.readEvents(10).associateBy { it.eventId }
        assertEquals(setOf("LogoutClicked", "FilterButtonClicked", "PermissionAnswered"), stored.keys)
        assertEquals("toolbar", stored.getValue("FilterButtonClicked").dataSchema["button_source"])
        assertEquals(true, stored.getValue("PermissionAnswered").dataSchema["granted"])
        // The logout row is expected to carry the same anonymous id that the legacy manager
        // reports for this context.
        assertEquals(AnalyticsManager.getInstance().getCuid(context), stored.getValue("LogoutClicked").dataSchema["anonymous_id"])
    }
}
