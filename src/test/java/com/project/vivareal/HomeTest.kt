/*
 * Checks MainActivity's home under Robolectric. It covers the bottom navigation and the ViewPager2
 * it drives, toolbar titles, the offline banner, NPS answers and the analytics events they send,
 * the discover tab, the advertise fragment on its own, HomeFragmentAdapter's open tracking, and a
 * launch intent's destination extra. Most tests build the activity through launch(), act on it,
 * then step the main looper so posted work runs before asserting. AppStart.backend() runs once
 * before the class and AppStart.stop() after every test.
 */
package com.project.vivareal

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.model.common.UserData
import com.jalderex.madmetrics.providers.TrackerProvider
import com.project.vivareal.activity.FilterActivity
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.advertise.AdvertiseFragment
import com.project.vivareal.core.adapters.main.HomeFragmentAdapter
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.analytics.di.createMadMetrics
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class HomeTest {

    @After
    fun tearDown() = AppStart.stop()

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned activity is on
     * screen.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun `the launcher shows the home and each tab shows its page`() {
        val activity = launch()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        val pager = activity.findViewById<ViewPager2>(R.id.main_layout_container)!!
        // The pager holds four pages. Search, titled Buscar, is at index 0 and advertise is
        // expected at index 3.
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals("Buscar", activity.supportActionBar!!.title)

        // Setting selectedItemId goes through the navigation's listener. The idle lets the pager
        // and title change before they are read.
        navigation.selectedItemId = R.id.main_tab_advertise
        ShadowLooper.idleMainLooper()
        assertEquals(3, pager.currentItem)
        assertEquals("Anunciar", activity.supportActionBar!!.title)
        activity.findViewById<View>(R.id.btnAdvertise)!!.performClick()
        // nextStartedActivity pops the oldest started intent, so each button's intent is read
        // right after its own click.
        assertEquals("https://www.listings.example/anunciar", shadowOf(activity).nextStartedActivity.data.toString())
        activity.findViewById<View>(R.id.btnPhone)!!.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_DIAL to "tel:1140001234", dial.action to dial.data.toString())

        // moveToResultPage is expected to return the pager to page 0.
        activity.moveToResultPage()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun `the offline banner follows connectivity`() {
        val activity = launch()
        val banner = activity.findViewById<View>(R.id.offline_banner)!!
        activity.onNetworkStateChanged(false)
        // Idling three seconds of looper time also runs any delayed banner update before
        // visibility is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, banner.visibility)
        activity.onNetworkStateChanged(true)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun `NPS picks rate-app at 8 or more and the NPS screen below, each answer sent whole`() {
        // Collects every event the tracker receives. The AnalyticsManager built over it is loaded
        // into Koin before launch(), so the activity built afterwards can resolve it.
        val sent = mutableListOf<Event>()
        val tracker = object : TrackerProvider {
            override fun trackEvent(event: Event, userData: UserData, application: EventApplication, experiments: Map<String, String?>) { sent += event }
        }
        loadKoinModules(module { single { AnalyticsManager(createMadMetrics(tracker, emptyList(), tracker, null, "test")) } })
        val activity = launch()
        // A score of 9 is 8 or more, so the rate-app dialog is expected under the tag
        // rateAppDialog.
        activity.onPositiveButton(com.project.vivareal.pojos.Nps(9))
        ShadowLooper.idleMainLooper()
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag("rateAppDialog") != null)

        // A score of 5 is below 8, so NpsActivity starts instead and NPS is marked unavailable in
        // the system preferences.
        activity.onPositiveButton(com.project.vivareal.pojos.Nps(5))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(com.project.vivareal.nps.activity.NpsActivity::class.java.name, next.component!!.className)
        assertEquals(false, VivaApplication.getInstance().getSystemPreferences().isNpsAvailable())
        // Returning RESULT_OK with the Nps under NPSObjectKey brings back the comment. The final
        // assert expects exactly two NpsSent events: 9 with no comment, and 5 with Faltam fotos.
        shadowOf(activity).receiveResult(next, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("NPSObjectKey", com.project.vivareal.pojos.Nps(5, "Faltam fotos")))
        assertEquals(listOf(9 to null, 5 to "Faltam fotos"),
            sent.filter { it.eventName == "NpsSent" }.map { it.toProperties().let { p -> p["score"] to p["comment"] } })
    }

    @Test
    fun `discover lists the stand-in's recommendations and a tap opens the listing`() {
        val activity = launch()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.main_tab_discover
        val discover = activity.supportFragmentManager.fragments.filterIsInstance<com.project.vivareal.fragment.DiscoverFragment>().single()
        var listings = emptyList<View>()
        // Recommendations come from the backend on another thread. Each pass advances the looper
        // by 100 ms and sleeps 100 ms of wall time, for at most 100 passes, until a clickable view
        // appears.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            listings = clickable(discover.requireView())
            if (listings.isNotEmpty()) break
            Thread.sleep(100)
        }
        assertEquals(true, listings.size in 1..10)
        listings.first().performClick()
        assertEquals(true, shadowOf(activity).nextStartedActivity.getStringExtra("extra-listing-id")!!.isNotEmpty())
    }

    @Test
    fun `the advertise tab's buttons work on its recreated view, and the first tab's open is tracked for what it shows`() {
        // A bare FragmentActivity hosts AdvertiseFragment alone. Detach destroys its view and
        // attach recreates it, and the button must still work on the new view.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = AdvertiseFragment()
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, tab).commitNow()
        fragments.beginTransaction().detach(tab).commitNow()
        fragments.beginTransaction().attach(tab).commitNow()
        tab.requireView().findViewById<View>(R.id.btnAdvertise)!!.performClick()
        assertEquals("https://www.listings.example/anunciar", shadowOf(activity).nextStartedActivity.data.toString())

        val list = Tab()
        val map = Tab()
        // list is the only configured page and map is the separate map fragment. After setMapMode,
        // selecting page 0 should count one open on map and none on list.
        val adapter = HomeFragmentAdapter(activity, HomeFragmentAdapter.Configuration(listOf(list)), map)
        adapter.setMapMode()
        adapter.onPageSelected(0)
        assertEquals(0 to 1, list.opened to map.opened)
    }

    /**
     * Counts trackOpenFragmentEvent calls, so the test can assert which fragment the adapter
     * notified.
     */
    class Tab : Fragment(), MainTabListener {
        var opened = 0
        override fun trackOpenFragmentEvent() { opened++ }
    }

    @Test
    fun `a launch's destination runs once and stays consumed in the state saved after two resumes`() {
        // With the destination extra set to filter, the launch is expected to start FilterActivity
        // during setup.
        val intent = Intent(VivaApplication.getInstance(), MainActivity::class.java).putExtra("destination", "filter")
        val home = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        assertEquals(FilterActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
        // pause().resume() adds a second onResume. The test expects the consumed flag in the state
        // saved after it.
        val saved = Bundle().also { home.pause().resume().saveInstanceState(it) }
        assertTrue(saved.getBoolean("SAVED_INSTANCE_STATE_CONSUMED_INTENT"))
    }

    /**
     * Collects every leaf view that has a click listener, depth first. A ViewGroup itself is never
     * returned, even if it has a listener.
     */
    private fun clickable(view: View): List<View> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { clickable(view.getChildAt(it)) }
        else listOfNotNull(view.takeIf { it.hasOnClickListeners() })

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
