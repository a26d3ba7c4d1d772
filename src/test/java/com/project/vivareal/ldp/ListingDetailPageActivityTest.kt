package com.project.vivareal.ldp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.features.appointment.ui.AppointmentFragment
import com.project.vivareal.AppStart
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.ldp.ui.ListingDetailState
import com.project.vivareal.ldp.viewmodel.ListingDetailPageViewModel
import com.project.vivareal.propertyDetails.AppointmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** The detail page as its links open it in the app, and the appointments screen, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class ListingDetailPageActivityTest {

    @After
    fun tearDown() = AppStart.stop()

    /** Opens [uri] the way the app's links do: the manifest must route it to the detail page. */
    private fun open(uri: String, listingId: String? = null): ListingDetailPageActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        listingId?.let { intent.putExtra("extra-listing-id", it) }
        val app = ApplicationProvider.getApplicationContext<VivaApplication>()
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(ListingDetailPageActivity::class.java.name, target)
        return Robolectric.buildActivity(ListingDetailPageActivity::class.java, intent).setup().get()
    }

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun `a listing link opens the page on its listing, whose report opens the help centre`() {
        val activity = open("daltanex://daltanex.com.br/ldp-sdk/", "2500001")
        val viewModel = activity.getViewModel<ListingDetailPageViewModel>()
        until { viewModel.listingState.value !is ListingDetailState.Loading }
        val listing = (viewModel.listingState.value as ListingDetailState.Success).listing
        assertEquals("2500001" to "657400", listing.id to listing.pricingInfos.single().price)

        activity.get<LDPNavigationProvider>().navigateToReport(activity, listing.id)
        assertEquals(
            "https://help-center.example/portal/s/reportar?listingid=2500001",
            shadowOf(activity).nextStartedActivity.data.toString()
        )
    }

    @Test
    fun `an unknown listing of a legacy link ends in the error state, and retry asks again`() {
        val activity = open("daltanex://daltanex.com.br/imovel/9999999")
        val viewModel = activity.getViewModel<ListingDetailPageViewModel>()
        until { viewModel.listingState.value is ListingDetailState.Error }
        viewModel.fetchListing("9999999")
        assertEquals(ListingDetailState.Loading, viewModel.listingState.value)
        until { viewModel.listingState.value is ListingDetailState.Error }
    }

    @Test
    fun `the appointments screen hosts the scheduler list and closes from its toolbar`() {
        val host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        AppointmentActivity.startActivity(host)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(AppointmentActivity::class.java, intent).setup().get()
        assertEquals(true, activity.supportFragmentManager.findFragmentById(R.id.schedulerViewGroup) is AppointmentFragment)
        assertEquals(activity, Scheduler.handler)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(true, activity.isFinishing)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppStart.backend()
    }
}
