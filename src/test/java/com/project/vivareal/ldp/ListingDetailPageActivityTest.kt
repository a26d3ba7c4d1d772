/*
 * Opens the listing detail page through intents the manifest has to resolve, then follows the
 * page's view-model states. It covers the report and share links, favourite toggling, the
 * store-review prompt after a lead and retry after an error. It also checks the appointments host
 * and the gallery map's lifecycle. Loading is awaited with until, which sleeps and idles the main
 * looper, and the Compose rule finds the page's buttons by their text. The backend starts once per
 * class, and AppStart.stop() runs after each test.
 */
package com.project.vivareal.ldp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.interactor.favorite.FavoriteInterestInteractor
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.features.appointment.ui.AppointmentFragment
import com.project.vivareal.AppStart
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.ext.getStreetAndNeighborhood
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.ldp.domain.mapper.ListingMapper.toLdpListing
import com.project.vivareal.ldp.providers.LDPNavigationProviderImpl
import com.project.vivareal.ldp.ui.ListingDetailState
import com.project.vivareal.ldp.ui.MapGalleryView
import com.project.vivareal.ldp.viewmodel.ListingDetailPageViewModel
import com.project.vivareal.propertyDetails.AppointmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import de.greenrobot.event.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import maps.StandInMaps

/** The detail page as its links open it in the app, and the appointments screen, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class ListingDetailPageActivityTest {

    /** Drives the page's Compose frames with its own clock. */
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = AppStart.stop()

    /** Opens [uri] the way the app's links do: the manifest must route it to the detail page. */
    private fun open(uri: String, listingId: String? = null): ListingDetailPageActivity {
        // Built as ACTION_VIEW on the uri, so resolveActivity has to go through the manifest's
        // intent filters instead of naming the class.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Only the newer link form needs the id as an extra. The legacy link in the error test
        // carries its id in the path.
        listingId?.let { intent.putExtra("extra-listing-id", it) }
        val app = ApplicationProvider.getApplicationContext<VivaApplication>()
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // Fails here if the manifest sends the link to any other screen.
        assertEquals(ListingDetailPageActivity::class.java.name, target)
        return Robolectric.buildActivity(ListingDetailPageActivity::class.java, intent).setup().get()
    }

    private fun until(done: () -> Boolean) {
        var tries = 1_500 // 30 s (Robolectric's clock stands still while the looper only idles)
        while (!done()) {
            // Pre-decrement: the assertion fails on the 1,500th unmet check.
            assertTrue(--tries > 0)
            // The sleep gives work on other threads time to post its results before the next idle.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun `a listing link opens the page on its listing, whose report opens the help centre and share the chooser`() {
        val activity = open("daltanex://daltanex.com.br/ldp-sdk/", "2500001")
        val viewModel = activity.getViewModel<ListingDetailPageViewModel>()
        // Waits for any state other than Loading, so an Error fails on the cast below instead of
        // timing out.
        until { viewModel.listingState.value !is ListingDetailState.Loading }
        val listing = (viewModel.listingState.value as ListingDetailState.Success).listing
        // The single pricing entry's price is compared as a string.
        assertEquals("2500001" to "657400", listing.id to listing.pricingInfos.single().price)

        // Called on the provider directly; the report link carries the listing id as the listingid
        // query parameter.
        activity.get<LDPNavigationProvider>().navigateToReport(activity, listing.id)
        assertEquals(
            "https://help-center.example/portal/s/reportar?listingid=2500001",
            shadowOf(activity).nextStartedActivity.data.toString()
        )

        compose.onNodeWithText("Compartilhar").performClick()
        // Share starts a chooser, and the real ACTION_SEND intent is the chooser's EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text may start with anything but has to end with the listing's link href.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(listing.link!!.href))
    }

    @Test
    fun `the heart saves the listing to the signed-in user's favourites and takes it out, telling the app's lists`() {
        val activity = open("daltanex://daltanex.com.br/ldp-sdk/", "2500001")
        // A user is set before any toggle, so the favourite is saved for that signed-in user.
        activity.get<AccountLocalRepository>().user = UserResponse("user-1", "Ana", null, null)
        val heard = mutableListOf<Any>()
        // EventBus finds the two public onEvent methods on this anonymous object and delivers each
        // event type to its own method.
        val lists = object {
            fun onEvent(event: PropertySavedEvent) { heard += event }
            fun onEvent(event: PropertyRemovedEvent) { heard += event }
        }
        EventBus.getDefault().register(lists)
        // Lists the listing ids of the current favourites; it is empty when the result or its
        // items are null.
        fun saved() = runBlocking { activity.get<FavoriteInterestInteractor>().execute(true)?.items.orEmpty().map { it.listing.id } }
        val viewModel = activity.getViewModel<ListingDetailPageViewModel>()
        until { viewModel.listingState.value is ListingDetailState.Success }

        // After a save the button's label changes to Desfavoritar, which the second click below
        // depends on.
        compose.onNodeWithText("Favoritar").performClick()
        // Each toggle posts one event, so waiting on the count makes the save finish before the
        // removal starts.
        until { heard.size == 1 }
        assertTrue("2500001" in saved())
        compose.onNodeWithText("Desfavoritar").performClick()
        until { heard.size == 2 }
        EventBus.getDefault().unregister(lists)
        // Order matters: first the save event, then the removal, both for the same id.
        assertEquals(listOf(PropertySavedEvent("2500001"), PropertyRemovedEvent("2500001")), heard)
        assertTrue("2500001" !in saved())
    }

    @Test
    fun `a lead sent from the page that comes back OK asks for the store review`() {
        FirebaseRemoteConfig.getInstance().fetchAndActivateNow()
        var launched = 0
        // Loaded before the activity is built, so the page and the test get these bindings in
        // place of the app's.
        loadKoinModules(module {
            // One navigation provider, so the test asks the page's own for the lead form.
            single<LDPNavigationProvider> { LDPNavigationProviderImpl(get(), get(), get(), get()) }
            single<ReviewManager> {
                // Counts launches of the review flow on top of the Play library's
                // FakeReviewManager.
                object : FakeReviewManager(get()) {
                    override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
                        super.launchReviewFlow(activity, reviewInfo).also { launched++ }
                }
            }
        })
        val activity = open("daltanex://daltanex.com.br/ldp-sdk/", "2500001")
        val viewModel = activity.getViewModel<ListingDetailPageViewModel>()
        until { viewModel.listingState.value is ListingDetailState.Success }
        val listing = (viewModel.listingState.value as ListingDetailState.Success).listing
        // Opens the lead form for a result. The test plays back the form's result instead of
        // running the form.
        activity.get<LDPNavigationProvider>().navigateToAddressRequest(activity, listing.toLdpListing())
        val form = shadowOf(activity).nextStartedActivityForResult.intent
        // RESULT_OK with actionSendLead set to true is the reply that must launch the review flow
        // exactly once.
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, Intent().putExtra("actionSendLead", true))
        until { launched == 1 }
    }

    @Test
    fun `an unknown listing of a legacy link ends in the error state, and retry asks again`() {
        // A legacy link with the id in its path, for a listing the backend can't return.
        val activity = open("daltanex://daltanex.com.br/imovel/9999999")
        val viewModel = activity.getViewModel<ListingDetailPageViewModel>()
        until { viewModel.listingState.value is ListingDetailState.Error }
        // Retry sets Loading synchronously, as the next assertion reads it right away, then ends
        // in Error again.
        viewModel.fetchListing("9999999")
        assertEquals(ListingDetailState.Loading, viewModel.listingState.value)
        until { viewModel.listingState.value is ListingDetailState.Error }
    }

    @Test
    fun `the appointments screen hosts the scheduler list and closes from its toolbar`() {
        // A bare ComponentActivity only serves as the caller of startActivity.
        val host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        AppointmentActivity.startActivity(host)
        val intent = shadowOf(host).nextStartedActivity
        // Robolectric only records the start, so the activity is built from the captured intent.
        val activity = Robolectric.buildActivity(AppointmentActivity::class.java, intent).setup().get()
        assertEquals(true, activity.supportFragmentManager.findFragmentById(R.id.schedulerViewGroup) is AppointmentFragment)
        // Creating the activity makes it the scheduler's handler.
        assertEquals(activity, Scheduler.handler)
        // android.R.id.home is the id of the toolbar's up button.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun `the gallery map is paused with its screen, resumed again and destroyed with it`() {
        // setup() leaves the screen resumed, so the map's first recorded call is onResume.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().setContent { MapGalleryView(Modifier, 0.0, 0.0) }
        shadowOf(Looper.getMainLooper()).idle()
        // StandInMaps.maps collects the maps as they are created; the last one is this view's.
        val map = StandInMaps.maps.last()
        screen.pause().resume().pause().stop().destroy()
        // Each pause and resume of the screen reaches the map once, and destroy comes last after
        // the final pause.
        assertEquals(listOf("onResume", "onPause", "onResume", "onPause", "onDestroy"), map.lifecycle)
    }

    @Test
    fun `a visit's address is just the neighborhood when the street is blank`() {
        // A street of only a space counts as blank, so only the neighbourhood is returned, with no
        // separator.
        assertEquals("Pinheiros", Address(street = " ", neighborhood = "Pinheiros").getStreetAndNeighborhood())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppStart.backend()
    }
}
