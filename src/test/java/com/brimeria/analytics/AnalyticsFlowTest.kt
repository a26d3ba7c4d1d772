/*
 * Checks the analytics SDK against a backend started for each test. setUp installs a WorkManager
 * that runs everything on the calling thread, starts Koin and creates the SDK; tearDown stops Koin
 * and the backend. The config fetch worker runs directly through runFetchWorker. The tests then
 * resolve SDK types from global Koin to check the stored descriptions, the tracker's batch and
 * what each outside sender got.
 */
package com.brimeria.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import analytics.StandInCrashReporter
import analytics.StandInEventSender
import backend.StandInBackend
import backend.TrackerStandIn
import com.brimeria.analytics.config.Config
import com.brimeria.analytics.contract.AnalyticsContract
import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.domain.usecase.FetchEventsConfigsUseCaseImpl
import com.brimeria.analytics.worker.FetchEventsConfigsWorker
import com.jalderex.core.data.datasource.cloud.BackendSettings
import com.jalderex.madmetrics.events.consumers.listing.GalleryClickedEvent
import com.jalderex.madmetrics.events.consumers.lead.model.ReplyType
import com.jalderex.madmetrics.events.consumers.marketing.generatelead.GenerateLeadEvent
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.GallerySubject
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.jalderex.madmetrics.model.consumers.model.PageName
import com.project.vivareal.analytics.di.createAnalytics
import com.project.vivareal.analytics.di.createClickStreamProvider
import com.project.vivareal.analytics.di.createMadMetrics
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Executor

/** The SDK against the stand-in backend: config fetch, events from the app to the tracker's batch. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsFlowTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = StandInBackend()
    /**
     * Senders that keep what they receive, looked up by name in the marketing assertions.
     */
    private val senders = StandInEventSender.outsideServices()
    /**
     * Runs each task on the calling thread, so queued work finishes before the enqueueing call
     * returns.
     */
    private val direct = Executor { it.run() }

    @Before
    fun setUp() {
        System.setProperty(BackendSettings.PROPERTY, backend.start())
        // Installs the WorkManager that WorkManager.getInstance returns for the rest of the test,
        // with the direct executor for both its work and its task executor.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setExecutor(direct).build(), WorkManagerTaskExecutor(direct), true))
        // Koin starts before the SDK is created, and the tests resolve the SDK's types from this
        // global context.
        startKoin { androidContext(context) }
        // A send trigger of two stored events is what the batch test's counts depend on.
        AnalyticsSdk.create(Config("vivareal", maxStoredEvents = 50, maxStoredEventsSendTrigger = 2, eventsDispatchInterval = 3600), senders, StandInCrashReporter, context)
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's startKoin begin a new global context.
        stopKoin()
        backend.shutdown()
        System.clearProperty(BackendSettings.PROPERTY)
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun fetchConfig(attempt: Int = 0) = runFetchWorker(context, attempt)

    private fun waitUntil(condition: () -> Boolean) {
        // Polls up to 200 times, 25 ms apart, so for about five seconds, and then fails.
        repeat(200) { if (condition()) return; Thread.sleep(25) }
        throw AssertionError("condition not met")
    }

    @Test
    fun anEventWithoutConfigEnqueuesTheFetchThatStoresTheDescriptions() {
        koin<AnalyticsContract>().sendEvent(AnalyticsEvent("GalleryClicked", mapOf("listing_id" to "1")))
        // Sending with no config fetched enqueues one unique work under WORK_NAME, which is still
        // in the ENQUEUED state.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(FetchEventsConfigsUseCaseImpl.WORK_NAME).get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        assertEquals(ListenableWorker.Result.success(), fetchConfig())
        val local = koin<AnalyticsLocalDataSource.WithProviders>()
        // The fetched config's generate_lead entry carries its provider-specific name, and the
        // third data description is object_name.
        assertEquals("generate_lead#lead#contact", local.getMemoryEvents()["generate_lead"]!!.providers.googleAnalytics)
        assertEquals("object_name", local.getDataDescription().datalakeOlx!![2].parameterName)
    }

    @Test
    fun appEventsReachTheTrackerInABatchAndMarketingEventsTheirServices() {
        fetchConfig()
        val clickStream = createClickStreamProvider(context, "9.1", koin(), object : RemoteConfigProvider { override fun cachedValues() = com.project.vivareal.remoteconfig.common.RemoteConfigData(emptyMap()) })
        val analytics = createAnalytics(createMadMetrics(clickStream, emptyList(), clickStream, null, "anon-1"), null, "anon-1")
        analytics.setUserId("user-7")
        val store = koin<LocalEventsRepository>()
        // The third event finds two stored (the trigger) and sends them as one batch.
        for (position in 1..3) {
            analytics.trackEvent(GalleryClickedEvent(position, "L-$position", 9, GallerySubject.PHOTO, Action.SWIPE, Screen.HERO_GALLERY, PageCategory.LISTING_DETAIL_PAGE))
            // Expected stored counts: 1 after the first event, 2 after the second, and 1 after the
            // third, once the two earlier ones are sent.
            waitUntil { store.count() == if (position == 3) 1 else position }
        }
        // Waits for the batch by looking for the L-2 event among the tracker's payloads.
        waitUntil { TrackerStandIn.received().any { it.asJsonObject["data_schema"].asJsonObject["listing_id"].asString == "L-2" } }
        val batch = TrackerStandIn.received().map { it.asJsonObject }.filter { it["event_id"].asString == "GalleryClicked" }
        val first = batch.single { it["data_schema"].asJsonObject["listing_id"].asString == "L-1" }["data_schema"].asJsonObject
        // The L-1 payload carries the enum names, CLICK as its event type, the user id set above,
        // the anonymous id and the app version given to the click stream provider.
        assertEquals(listOf("SWIPE", "PHOTO", "HERO_GALLERY", "CLICK", "user-7", "anon-1", "9.1"),
            listOf("action", "subject", "screen", "event_type", "user_id", "anonymous_id", "app_version").map { first[it].asString })
        // photos_count comes from the event's third argument.
        assertEquals(9, first["photos_count"].asInt)
        // L-3 is still stored and not yet sent.
        assertTrue(batch.none { it["data_schema"].asJsonObject["listing_id"].asString == "L-3" })

        analytics.trackMarketingEvent(GenerateLeadEvent("lead-1", ReplyType.EMAIL, true, 1500.0, PageName.LISTING_DETAIL_PAGE, FlowType.SALE, "APARTMENT", null, "L-1", "A-1", JourneyType.BUYER, "imoveis", "1000"))
        val ga = senders.single { it.name == "ga" }.received.single().parameters!!
        // Category and action match the words in the fetched generate_lead name, the value 1500.0
        // is sent as "1500.00", and no name parameter is set.
        assertEquals(listOf("lead", "contact", "lead-1", "1500.00", null), listOf("event_category", "event_action", "lead_id", "value", "name").map { ga[it] })
        // The other sender receives the event under its generate_lead name.
        assertEquals("generate_lead", senders.single { it.name == "appsflyer" }.received.single().eventName)
    }

    @Test
    fun theFetchRetriesWhileTheBackendFailsAndFailsPastTheLimit() {
        backend.shutdown()
        // With the backend down, attempt 0 asks for a retry, while attempt 4 fails outright.
        assertEquals(ListenableWorker.Result.retry(), fetchConfig(attempt = 0))
        assertEquals(ListenableWorker.Result.failure(), fetchConfig(attempt = 4))
        // No event descriptions are kept after the failed fetches.
        assertTrue(koin<AnalyticsLocalDataSource.WithProviders>().getMemoryEvents().isEmpty())
    }
}

/** Runs the config fetch worker once, as WorkManager would on the given attempt. */
internal fun runFetchWorker(context: Context, attempt: Int = 0): ListenableWorker.Result = runBlocking {
    // Builds the parameters WorkManager would pass: a random id, empty input, no tags, the given
    // run attempt count, direct executors, the default worker factory, and updaters whose futures
    // never complete.
    val direct = Executor { it.run() }
    val params = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), attempt, 0, direct,
        WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() }
    )
    // runBlocking waits for doWork to finish and returns its Result.
    FetchEventsConfigsWorker(context, params).doWork()
}
