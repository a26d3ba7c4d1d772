/*
 * Adds MainMapFragment to a bare AppCompatActivity and compares the markers on its map with the
 * listings the app's own interactors return for the saved filters. Markers arrive asynchronously,
 * so the test polls the main looper before asserting. It then taps a marker and checks which
 * detail screen is started. AppStart.backend runs once before the class, and AppStart.stop runs
 * after each test.
 */
package com.project.vivareal.maps

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.project.vivareal.AppStart
import com.project.vivareal.VivaApplication
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.fragment.MainMapFragment
import maps.StandInMaps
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class MainMapFragmentTest {

    @After
    fun tearDown() = AppStart.stop()

    @Test
    fun `the map mode shows a marker per listing of the search and a marker opens its listing`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MainMapFragment.newInstance(false)).commitNow()
        // Read right after the fragment is committed, so the newest entry in StandInMaps.maps is
        // the one this fragment created.
        val map = StandInMaps.maps.last()
        // The current search: the saved filters, as the list has them.
        val filters = KoinJavaComponent.get<LoadFilterParamsInteractor>(LoadFilterParamsInteractor::class.java).execute() ?: FilterParams()
        val listings = KoinJavaComponent.get<GetListingsInteractor>(GetListingsInteractor::class.java)
            .legacyExecute(filters).blockingGet().listings
        // Polls for up to ten seconds, sleeping 20 ms and running pending main-looper work each
        // round. On timeout the loop just ends, and the assertions below fail.
        val end = System.currentTimeMillis() + 10_000
        while (map.markers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(listings.isNotEmpty())
        // Marker titles must match listing titles one for one and in the same order.
        assertEquals(listings.map { it.title }, map.markers.map { it.title })
        // tap returns true when the click is handled. The second marker must open the second
        // listing, which also checks that the order holds.
        assertTrue(map.tap(map.markers[1]))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Navigation.LEGACY_LDP_SCREEN_URI, opened.data.toString())
        assertEquals(listings[1].id, opened.getStringExtra("extra-listing-id"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
