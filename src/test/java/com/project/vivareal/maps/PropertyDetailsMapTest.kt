/*
 * Exercises PropertyDetailsMapActivity opened through Navigation.navPropertyMap. It covers how the
 * listing's location is drawn; how places of interest are searched, saved, drawn and deleted; and
 * how lifecycle calls reach the map view. The open helper builds the activity and pairs it with
 * the newest StandInMaps entry. waitUntil polls the main looper for asynchronous work with a
 * ten-second limit. Saved places are read back from the application's poiRepository, and the
 * children of the poi_list layout are the listed rows.
 */
package com.project.vivareal.maps

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.project.vivareal.AppStart
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.activity.PropertyDetailsMapActivity
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.enums.PlaceTypeEnum
import com.project.vivareal.pojos.Property
import maps.MarkerIcon
import maps.StandInMap
import maps.StandInMaps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class PropertyDetailsMapTest {

    @After
    fun tearDown() = AppStart.stop()

    private val pinheiros = LatLng(-23.5697, -46.6947)

    /**
     * The map exists only once setup has run and the looper has been idled, so the newest
     * StandInMaps entry is read after both.
     */
    private fun open(latitude: Double, longitude: Double): Pair<PropertyDetailsMapActivity, StandInMap> {
        val intent = Navigation.navPropertyMap(Property(latitude = latitude, longitude = longitude), null)
        val activity = Robolectric.buildActivity(PropertyDetailsMapActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to StandInMaps.maps.last()
    }

    /**
     * Throws an IllegalStateException through check once ten seconds pass, so a test never goes on
     * with its condition unmet.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun rows(activity: Activity) = activity.requireViewById<LinearLayout>(R.id.poi_list)

    @Test
    fun `the map link opens the listing's pin, or its circle when the address is approximate`() {
        val link = Navigation.navPropertyMap(Property(latitude = pinheiros.latitude, longitude = pinheiros.longitude), null)
        // The package manager must resolve the link to exactly this activity class, so the link
        // reaches this screen from outside the app too.
        val resolved = VivaApplication.getInstance().packageManager.resolveActivity(link, 0)!!
        assertEquals(PropertyDetailsMapActivity::class.java.name, resolved.activityInfo.name)

        // With real coordinates the screen draws one marker at the listing with the blue pin icon,
        // draws no circle and centres the camera on the listing.
        val (_, map) = open(pinheiros.latitude, pinheiros.longitude)
        assertEquals(listOf(pinheiros), map.markers.map { it.position })
        assertEquals(MarkerIcon("zzk", R.drawable.ic_blue_pin), map.markers.single().icon)
        assertTrue(map.circles.isEmpty())
        assertEquals(pinheiros, map.camera!!.target)

        // Coordinates 0,0 are drawn as an approximate address: no marker, only a circle of radius
        // 1000 centred on 0,0.
        val (_, approximate) = open(0.0, 0.0)
        assertTrue(approximate.markers.isEmpty())
        assertEquals(1000.0, approximate.circles.single().radius, 0.0)
        assertEquals(LatLng(0.0, 0.0), approximate.circles.single().center)
    }

    @Test
    fun `a place found in the search is saved under the home name and drawn, and deleting it removes both`() {
        val (activity, map) = open(pinheiros.latitude, pinheiros.longitude)
        // The add-home button starts the place search for a result. Its request intent is kept so
        // the result can be handed back against it.
        activity.requireViewById<View>(R.id.poi_add_home).performClick()
        val search = shadowOf(activity).nextStartedActivityForResult

        // The search screen is built from that same intent and given a query. Once its list has
        // entries, the first suggestion is chosen.
        val autocomplete = Robolectric.buildActivity(AutocompleteActivity::class.java, search.intent).setup().get()
        autocomplete.query.setText("fradique coutinho")
        waitUntil { (autocomplete.list.adapter?.count ?: 0) > 0 }
        autocomplete.list.performItemClick(null, 0, 0)
        // The search screen's result code and intent go back to the map screen. The map screen
        // then shows the dialog tagged confirm_poi_name, which must be confirmed before anything
        // is saved.
        shadowOf(activity).receiveResult(search.intent, shadowOf(autocomplete).resultCode, shadowOf(autocomplete).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        val confirm = activity.supportFragmentManager.findFragmentByTag("confirm_poi_name") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Confirming saves exactly one place, named Casa, with type HOME. The map then holds the
        // listing's untitled pin followed by the new titled marker, and one row is listed.
        val saved = VivaApplication.getInstance().poiRepository.getAll().single()
        assertEquals("Casa" to PlaceTypeEnum.HOME, saved.name to saved.placeType)
        assertEquals(listOf(null, "Casa"), map.markers.map { it.title })
        assertEquals(1, rows(activity).childCount)

        // The row's action button deletes the place. The repository empties, only the listing's
        // pin stays on the map and no rows remain.
        rows(activity).getChildAt(0).requireViewById<View>(R.id.poi_action).performClick()
        assertTrue(VivaApplication.getInstance().poiRepository.getAll().isEmpty())
        assertEquals(listOf(pinheiros), map.markers.map { it.position })
        assertEquals(0, rows(activity).childCount)
    }

    @Test
    fun `a category shows the places of its kind around the listing, and one can be saved`() {
        val (activity, map) = open(pinheiros.latitude, pinheiros.longitude)
        val tabs = activity.requireViewById<LinearLayout>(R.id.poi_categories)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { it.tag == PlaceTypeEnum.HEALTH }.performClick()
        // Places are fetched asynchronously, so the rows appear only after some looper rounds.
        waitUntil { rows(activity).childCount > 0 }

        // Pharmacy and hospital near Pinheiros; the transport and food places are other kinds.
        assertEquals(listOf(null, "Farmácia do Largo", "Hospital Vila Pinheiros"), map.markers.map { it.title })
        // The second row's action saves that place. The marker count stays at three, so saving
        // adds nothing to the map and removes nothing from it.
        rows(activity).getChildAt(1).requireViewById<View>(R.id.poi_action).performClick()
        val saved = VivaApplication.getInstance().poiRepository.getAll().single()
        assertEquals("Hospital Vila Pinheiros" to PlaceTypeEnum.HEALTH, saved.name to saved.placeType)
        assertEquals(3, map.markers.size)
    }

    @Test
    fun `the map view is paused with the screen, resumed again and destroyed with it`() {
        val intent = Navigation.navPropertyMap(Property(latitude = pinheiros.latitude, longitude = pinheiros.longitude), null)
        val screen = Robolectric.buildActivity(PropertyDetailsMapActivity::class.java, intent).setup()
        val map = StandInMaps.maps.last()
        // setup has already resumed the activity once, so the log starts with onResume. The stop
        // step adds no entry, which is why the expected log has five calls for six steps.
        screen.pause().resume().pause().stop().destroy()
        assertEquals(listOf("onResume", "onPause", "onResume", "onPause", "onDestroy"), map.lifecycle)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
