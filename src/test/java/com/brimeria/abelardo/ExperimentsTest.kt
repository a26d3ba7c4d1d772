/*
 * Drives the experiments SDK end to end under Robolectric. setUp starts the init content provider,
 * points the backend property at a freshly started backend and configures the SDK, in that order;
 * tearDown shuts the backend down and clears the property. Each test refreshes a manager through
 * the blocking refresh helper and then checks the stored answers, the variant map or the debug
 * screen. The last test reads the process-wide memory while another thread writes it.
 */
package com.brimeria.abelardo

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.StandInBackend
import com.brimeria.abelardo.internal.Experiment
import com.brimeria.abelardo.internal.ExperimentsRepository
import com.brimeria.abelardo.internal.data.memory.DebugExperimentsMemoryImpl
import com.brimeria.abelardo.internal.data.memory.ExperimentsMemoryImpl
import com.brimeria.abelardo.internal.data.service.ExperimentsService
import com.brimeria.abelardo.internal.network.ApiClient
import com.brimeria.abelardo.internal.proxy.ExperimentsProxyImpl
import com.brimeria.abelardo.internal.data.storage.ExperimentsStorageImpl
import com.brimeria.abelardo.internal.data.storage.JsonSerialWrapper
import com.brimeria.abelardo.internal.debug.ui.DebugActivity
import com.brimeria.abelardo.public_.ExperimentsBrand
import com.brimeria.abelardo.public_.ExperimentsConfig
import com.brimeria.abelardo.public_.ExperimentsManager
import com.brimeria.abelardo.public_.ExperimentsManagerFactory
import com.google.common.util.concurrent.MoreExecutors
import com.jalderex.core.data.datasource.cloud.BackendSettings
import kotlinx.serialization.json.Json
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The SDK as the app drives it: configure, create the manager, refresh against the stand-in
 * backend. Memories are process-wide objects, so each test forces a different experiment.
 */
@RunWith(RobolectricTestRunner::class)
class ExperimentsTest {

    /**
     * An empty rule launches nothing: the tests start DebugActivity themselves and the rule finds
     * its Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance for each test, so each test gets its own backend.
     */
    private val backend = StandInBackend()
    /**
     * Used only to read back what the manager saved, so the assertions rely on it seeing the same
     * persisted data.
     */
    private val storage = ExperimentsStorageImpl(JsonSerialWrapper(Json))

    @Before
    fun setUp() {
        // Android creates the manifest's providers at process start, Robolectric on first use.
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("com.project.vivareal.abelardo-init")!!.close()
        // Set before any manager is created, since every test builds its manager after setUp.
        System.setProperty(BackendSettings.PROPERTY, backend.start())
        ExperimentsConfig.configure("user-42", ExperimentsBrand.VIVAREAL, "9.1.0")
    }

    @After
    fun tearDown() {
        backend.shutdown()
        System.clearProperty(BackendSettings.PROPERTY)
    }

    /**
     * Turns the callback into a blocking call. The callback stores the Result before counting the
     * latch down, so once await returns within 10 seconds the result is set; a timeout fails the
     * assertion.
     */
    private fun refresh(manager: ExperimentsManager): Result<Unit> {
        val latch = CountDownLatch(1)
        var result: Result<Unit>? = null
        manager.refreshExperiments {
            result = it
            latch.countDown()
        }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result!!
    }

    /** A failed refresh names its exception. */
    private fun assertRefreshed(manager: ExperimentsManager) {
        // Rethrows a failure as an AssertionError carrying the exception as its cause.
        refresh(manager).onFailure { throw AssertionError("refresh failed: $it", it) }
    }

    /** The answer is stored; the next refresh loads it into the variant map. */
    private fun refreshedManager(): ExperimentsRepository {
        // The cast reaches getVariantMap and forceVariant on the factory's manager.
        val manager = ExperimentsManagerFactory.createManager() as ExperimentsRepository
        repeat(2) { assertRefreshed(manager) }
        return manager
    }

    @Test
    fun refreshStoresTheAnswerAndFeedsTheVariantMap() {
        val manager = refreshedManager()

        val stored = storage.fetchAll()
        // Compared as sets, so neither order nor duplicates are checked.
        assertEquals(setOf("listing_card_gallery", "lead_form_phone_first", "search_map_default"), stored.map { it.name }.toSet())
        val gallery = stored.single { it.name == "listing_card_gallery" }
        val map = manager.getVariantMap()
        assertEquals(setOf("TestAB101.2", "TestAB102.1", "TestAB103.3"), map.keys)
        // Each value is the name, an underscore and the stored variant: a stored variant "b" would
        // give "listing_card_gallery_b".
        assertEquals("listing_card_gallery_${gallery.variant}", map["TestAB101.2"])
    }

    @Test
    fun forcedVariantWinsInTheVariantMapAndTheDebugList() {
        val manager = refreshedManager()
        manager.forceVariant("search_map_default", "forced")

        // The forced variant replaces the refreshed one under the same key.
        assertEquals("search_map_default_forced", manager.getVariantMap()["TestAB103.3"])
        ActivityScenario.launch(DebugActivity::class.java)
        // Polls for up to 5000 ms until the list shows the experiment; fetchSemanticsNodes returns
        // empty rather than failing while the list loads.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("search_map_default")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("search_map_default").performClick()
        compose.onNodeWithText("forced").assertExists()
    }

    @Test
    fun debugScreenSearchesAddsAndSelectsAVariant() {
        val manager = refreshedManager()
        ActivityScenario.launch(DebugActivity::class.java)

        compose.waitUntil(5_000) { compose.onAllNodes(hasText("search_map_default")).fetchSemanticsNodes().isNotEmpty() }
        // Typing "phone" into the Search field narrows the list, and the wait below ends once
        // search_map_default is gone.
        compose.onNode(hasSetTextAction() and hasText("Search")).performTextInput("phone")
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("search_map_default")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("lead_form_phone_first").performClick()
        compose.onNode(hasSetTextAction() and hasText("New variant")).performTextInput("phone_last")
        compose.onNodeWithText("Add").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("phone_last")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("phone_last").performClick()
        // Lets the selection settle before the map is read.
        compose.waitForIdle()

        assertEquals("lead_form_phone_first_phone_last", manager.getVariantMap()["TestAB102.1"])
    }

    /** A client that runs each call on the caller's thread: the answer is in before the call can suspend. */
    @Test
    fun refreshSucceedsWhenTheAnswerComesBeforeTheCallSuspends() {
        // A dispatcher on a direct executor service runs each call on the thread that enqueues it.
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).build()
        val service = ApiClient.getRetrofit().newBuilder().client(client).build().create(ExperimentsService::class.java)
        // Built by hand around the process-wide memories so that the service carries this client.
        val manager = ExperimentsRepository(ExperimentsProxyImpl(ExperimentsMemoryImpl, DebugExperimentsMemoryImpl), service, storage)

        assertRefreshed(manager)
        // One refresh is enough for the three answers to be stored.
        assertEquals(3, storage.fetchAll().size)
    }

    @Test
    fun failedRequestKeepsTheStoredAnswerAndReportsFailure() {
        val manager = ExperimentsManagerFactory.createManager()
        assertRefreshed(manager)
        val stored = storage.fetchAll()

        backend.shutdown()
        // The callback still arrives, now with a failure.
        assertTrue(refresh(manager).isFailure)
        // The answers stored before the failure are left as they were.
        assertEquals(stored, storage.fetchAll())
    }

    /** A refresh saving on another thread while the variants are read: each read sees a whole set. */
    @Test
    fun readsDuringASaveSeeTheWholeSet() {
        val experiments = (1..50).map { Experiment("e$it", "v") }
        ExperimentsMemoryImpl.saveExperiments(experiments)
        val saver = thread { repeat(2000) { ExperimentsMemoryImpl.saveExperiments(experiments) } }
        // Every read made while the saver runs must see exactly 50 entries.
        while (saver.isAlive) assertEquals(50, ExperimentsMemoryImpl.getExperiments().size)
        // Clears the process-wide memory so the 50 entries don't reach later tests.
        ExperimentsMemoryImpl.saveExperiments(emptyList())
    }
}
