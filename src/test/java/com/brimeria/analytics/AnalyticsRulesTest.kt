/*
 * Checks four separate parts of the analytics SDK using small inputs built in the test. The two
 * event mappers turn an EventDescription plus caller and extra maps into provider parameters or
 * properties, using a layout read from a fake data source. The local event repository writes
 * events through file storage and trims them to a limit. The timer replaces its running loop when
 * it is started again. The mapper tests share the layout and config helpers. The store test
 * reopens the repository on the same temporary folder, and the timer test swaps the Main
 * dispatcher and must restore it.
 */
package com.brimeria.analytics

import analytics.StandInCrashReporter
import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.api.analytics.model.ParameterInfo
import com.brimeria.analytics.data.api.analytics.model.Providers
import com.brimeria.analytics.data.api.analytics.model.ProvidersParameters
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.data.repository.local.serializer.GsonSerializer
import com.brimeria.analytics.data.repository.local.storage.FileStorageImpl
import com.brimeria.analytics.data.repository.local.storage.MapFileStorage
import com.brimeria.analytics.domain.mapper.event.FirebaseEventMapper
import com.brimeria.analytics.domain.mapper.event.LurkerEventMapper
import com.brimeria.analytics.domain.mapper.parameters.ParametersMapper
import com.brimeria.analytics.domain.system.SystemDataProvider
import com.brimeria.analytics.timer.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.util.concurrent.atomic.AtomicInteger

/** The per-provider mapping rules, the event store's limit and the dispatch timer. */
class AnalyticsRulesTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each name's index is its position in the call, so layout("a", "b") gives indices 0 and 1.
     * The expected datalake properties follow this order against the '#'-separated parts of the
     * provider string.
     */
    private fun layout(vararg names: String) = names.mapIndexed { index, name -> ParameterInfo(index, name) }

    /**
     * Hands the mappers only the given ProvidersParameters. The event map is empty and both save
     * methods do nothing, so nothing carries over from one mapper to another.
     */
    private fun config(parameters: ProvidersParameters) = object : AnalyticsLocalDataSource.WithProviders {
        override fun getMemoryEvents() = emptyMap<String, EventDescription>()
        override fun saveEventDescriptions(eventDescriptions: List<EventDescription>) = Unit
        override fun getDataDescription() = parameters
        override fun saveProvidersParameters(providersParameters: ProvidersParameters) = Unit
    }

    @Test
    fun gaTakesItsLayoutAndTheCallerParametersTruncatedTo40And100And25Entries() {
        val mapper = FirebaseEventMapper(config(ProvidersParameters(ga = layout("name", "event_category", "event_action"))), ParametersMapper())
        val event = EventDescription("generate_lead", Providers(googleAnalytics = "generate_lead#lead"))
        // Holds 30 numeric entries, an over-long key and value, and an event_category that
        // collides with the layout. One call therefore exercises the entry cap, the truncation and
        // caller precedence.
        val caller = (1..30).associate { "p$it" to it } + mapOf("k".repeat(45) to "v".repeat(120), "event_category" to "override")

        val parameters = mapper.mapEvent(event, caller, mapOf("ignored" to 1)).parameters!!

        // 25 is the expected cap, even though the caller alone supplies 32 entries before the
        // layout fields are added.
        assertEquals(25, parameters.size)
        assertEquals("override", parameters["event_category"])
        // The two-part provider string has no part for event_action, so the test expects an empty
        // string rather than a missing key.
        assertEquals("", parameters["event_action"])
        // The layout's first field, name, is expected to be absent altogether.
        assertEquals(null, parameters["name"])
        // Caller values are expected back as strings, so the Int 1 is read as "1".
        assertEquals("1", parameters["p1"])
        // A one-field layout isolates truncation: the 45-character key and 120-character value are
        // expected cut to 40 and 100 characters.
        val mapped = FirebaseEventMapper(config(ProvidersParameters(ga = layout("name"))), ParametersMapper())
            .mapEvent(event, mapOf("k".repeat(45) to "v".repeat(120)), null)
        assertEquals(mapOf("k".repeat(40) to "v".repeat(100)), mapped.parameters)
        // The Firebase mapper is expected to give an empty properties map, not null.
        assertEquals(emptyMap<String, Any?>(), mapped.properties)
    }

    @Test
    fun datalakeOlxTakesItsTypeDetailNameAllowedKeysAndSystemFacts() {
        // These are fixed system facts. Several of them reappear in the expected properties under
        // other keys, such as platform and device_model.
        val system = object : SystemDataProvider {
            override fun getOsName() = "android"
            override fun getNetworkType() = "WiFi"
            override fun getAppVersion() = "9.1"
            override fun getTotalMemoryGb() = "4.0"
            override fun getDeviceModel() = "Pixel"
            override fun getDeviceManufacturer() = "Google"
            override fun getDeviceBrand() = "vivareal"
            override fun getOsVersion() = "15"
            override fun getPackageName() = "com.project.vivareal"
        }
        val event = EventDescription("LeadClicked", Providers(datalakeOlx = "lead#listing_detail#lead_clicked"))
        val mapper = LurkerEventMapper(config(ProvidersParameters(datalakeOlx = layout("event_type", "object_detail", "object_name"))), ParametersMapper(), system)

        // The caller map mixes three kinds of key. ad_id is expected to pass through, listing_id
        // to be dropped, and timestamp to reappear as event_ts.
        val properties = mapper.mapEvent(event, mapOf("ad_id" to 7, "listing_id" to "L-1", "timestamp" to 123L), null).properties!!

        // Every expected value is a String, so 7 and 123L must be stringified. The provider's
        // brand and package name are not among the expected keys.
        assertEquals(
            mapOf(
                "event_type" to "lead", "object_detail" to "listing_detail", "object_name" to "lead_clicked", "ad_id" to "7",
                "platform" to "android", "app_version" to "9.1", "platform_version" to "15", "device_manufacturer" to "Google",
                "device_model" to "Pixel", "device_memory_size" to "4.0", "device_network_type" to "WiFi", "event_ts" to "123"
            ),
            properties
        )
        // An empty ProvidersParameters has no datalakeOlx layout, so mapping is expected to throw
        // MapperException instead of returning partial properties.
        val withoutLayout = LurkerEventMapper(config(ProvidersParameters()), ParametersMapper(), system)
        assertThrows(MapperException::class.java) { withoutLayout.mapEvent(event, null, null) }
    }

    @Test
    fun theStoreKeepsTheNewestWithinItsLimitAcrossRestarts() {
        // Each call builds a new repository over the same temporary folder, so a later instance
        // sees only what earlier ones wrote to disk.
        fun store() = LocalEventsRepository(MapFileStorage(FileStorageImpl(folder.root.path), GsonSerializer(), StandInCrashReporter))
        val first = store()
        for (time in 1L..4L) {
            // The limit is set before each insert. After four inserts the expected events are the
            // three newest (times 2 to 4), so the oldest is the one dropped.
            first.limitStoredEvents(3)
            first.insertEvent(EventData("tag-$time", "GalleryClicked", mapOf("photos_count" to 9, "price" to 1.5), emptyMap(), time))
        }

        val reopened = store()
        assertEquals(listOf("tag-2", "tag-3", "tag-4"), reopened.readEvents(10).map { it.eventTag })
        // The read map must equal the written one, so 9 and 1.5 must come back from the Gson round
        // trip as the same Int and Double values.
        assertEquals(mapOf("photos_count" to 9, "price" to 1.5), reopened.readEvents(1).single().dataSchema)
        // Reads are oldest first (tag-2, tag-3), so deleting them leaves only tag-4. A fresh
        // instance must still see only tag-4, which means the deletion reached disk.
        reopened.deleteEvents(reopened.readEvents(2))
        assertEquals(listOf("tag-4"), store().readEvents(10).map { it.eventTag })
    }

    @Test
    fun aTimerStartedAgainStopsItsEarlierLoop() {
        // Main is redirected to Unconfined so the timer can dispatch to it on the JVM. resetMain
        // must follow, or later tests inherit this dispatcher.
        Dispatchers.setMain(Dispatchers.Unconfined)
        val earlier = AtomicInteger()
        Timer().run {
            // The first loop counts its ticks. Starting again at once with 0 is expected to cancel
            // that loop before it ever ticks.
            startTimer(1) { earlier.incrementAndGet() }
            startTimer(0) {}
        }
        // Waits 1.5 s of real time, so a first loop that survived would have had time to bump the
        // counter.
        Thread.sleep(1500)
        Dispatchers.resetMain()
        assertEquals(0, earlier.get())
    }
}
