/*
 * Drives the filter screen, deep links and search from the home screen under Robolectric. The
 * backend is started once per class by AppStart.backend(). Each test starts from empty Paper books
 * for filter params, recent searches and location suggestions, and the app is stopped after it.
 * Asynchronous work is awaited with waitFor, which pumps the main looper until a condition holds.
 * Results are then checked by loading the first page through the same ListingsRepository that Koin
 * hands the app.
 */
package com.project.vivareal.filters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.filters.GetFilterAppliedCountInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterParamsFromUrlInteractor
import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jallelin.resultpage.ResultWrapper
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.AppStart
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.activity.FilterActivity
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.events.DeepLinkedFilterErrorEvent
import de.greenrobot.event.EventBus
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Receives the deep-link error event (EventBus 2 finds the public onEvent method). */
class DeepLinkErrors {
    /**
     * Number of DeepLinkedFilterErrorEvent deliveries; the error test waits until it is exactly 1.
     */
    var count = 0
    fun onEvent(event: DeepLinkedFilterErrorEvent) {
        count++
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class FiltersTest {

    /**
     * Destroys the three Paper books before every test, so filters and recent searches saved by an
     * earlier test never show up.
     */
    @Before
    fun freshStores() = listOf("filter_params", "recent_search", "location_suggestion").forEach { Paper.book(it).destroy() }

    @After
    fun tearDown() = AppStart.stop()

    /**
     * Looks up a dependency in the global Koin context by its reified type.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Checks the condition every 20 ms and idles the main looper in between, so posted callbacks
     * run. It fails with "timed out" after 15 seconds of wall-clock time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Casts each child to TextView, so a row of any other view type throws a ClassCastException.
     */
    private fun LinearLayout.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    @Suppress("UNCHECKED_CAST")
    private fun results(url: String?): List<Listing> = runBlocking {
        val page = get<ListingsRepository<Listing>>().load(1, null, url) as ResultWrapper.Success<*>
        page.value.resultListings.listings as List<Listing>
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are ready
     * for input.
     */
    private fun openFilters(): FilterActivity = Robolectric.buildActivity(FilterActivity::class.java).setup().get()

    /**
     * Setting the text starts the suggestion lookup. The call returns once the suggestions list
     * has at least one row, or fails after the 15 s wait.
     */
    private fun FilterActivity.type(text: String): LinearLayout {
        findViewById<EditText>(R.id.filter_location_input)!!.setText(text)
        return findViewById<LinearLayout>(R.id.filter_location_suggestions)!!.also { list -> waitFor { list.childCount > 0 } }
    }

    private fun launchMain(uri: String): MainActivity {
        FirebaseRemoteConfig.getInstance().fetchAndActivateNow()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun `the home opens the filters, a typed prefix lists the suggestions and confirming searches there`() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.onFilterClicked("scrollButton")
        // onFilterClicked starts FilterActivity for a result with request code 100; Robolectric
        // only records the start.
        val opened = shadowOf(home).nextStartedActivityForResult
        assertEquals(FilterActivity::class.java.name to 100, opened.intent.component!!.className to opened.requestCode)

        // The recorded intent isn't launched, so a separate FilterActivity is built to go on with
        // the flow.
        val filters = openFilters()
        val suggestions = filters.type("pinh")
        // The prefix yields exactly one suggestion, labelled neighbourhood, city and state.
        assertEquals(listOf("Pinheiros - São Paulo - São Paulo"), suggestions.texts())
        suggestions.getChildAt(0).performClick()
        assertEquals("Onde: Pinheiros", filters.findViewById<TextView>(R.id.filter_location_chosen)!!.text.toString())
        filters.findViewById<TextView>(R.id.filter_business_rental)!!.performClick()
        filters.findViewById<EditText>(R.id.filter_price_max)!!.setText("5000")
        filters.findViewById<TextView>(R.id.filter_confirm)!!.performClick()

        // Confirming finishes the screen with RESULT_OK and leaves the chosen filters as the saved
        // params.
        assertEquals(Activity.RESULT_OK, shadowOf(filters).resultCode)
        // Only these four keys are compared, since toQueryMap can carry other keys as well.
        val saved = get<LoadFilterParamsInteractor>().execute()!!.toQueryMap()
        assertEquals(
            mapOf("business" to "RENTAL", "priceMax" to "5000", "addressCity" to "São Paulo", "addressNeighborhood" to "Pinheiros"),
            saved.filterKeys { it in setOf("business", "priceMax", "addressCity", "addressNeighborhood") }
        )
        val found = results(null)
        // The query map is the failure message, so an empty result shows which filters were
        // searched.
        assertTrue(saved.toString(), found.isNotEmpty())
        // Every listing must be in Pinheiros and have a rental price at or under 5000. A missing
        // price counts as 0.0, which passes the bound.
        assertTrue(found.all { listing ->
            listing.address?.neighborhood == "Pinheiros" &&
                listing.pricingInfos.any { it.businessType == "RENTAL" && (it.price?.toDouble() ?: 0.0) <= 5000 }
        })
    }

    @Test
    fun `a chosen place is kept as a recent search until cleared`() {
        val filters = openFilters()
        // Choosing the first suggestion for "copa" is what stores it as a recent search.
        filters.type("copa").getChildAt(0).performClick()
        val recent = filters.findViewById<LinearLayout>(R.id.filter_recent_searches)!!
        waitFor { recent.childCount == 1 }
        assertEquals(listOf("Copacabana"), get<GetRecentSearchInteractor>().execute().map { it.locationSuggestionItem.address.neighborhood })

        filters.findViewById<TextView>(R.id.filter_recent_clear)!!.performClick()
        // Clearing empties both the list on screen, checked right away without waiting, and the
        // stored recent searches.
        assertEquals(0, recent.childCount)
        assertTrue(get<GetRecentSearchInteractor>().execute().isEmpty())
    }

    @Test
    fun `a search link becomes the current filters and the result tab searches by it`() {
        // The assertions below expect the aluguel segment to come out as RENTAL and the onde value
        // to supply the neighbourhood.
        val link = "realestateapp://www.listings.example/aluguel/sp/sao-paulo/pinheiros/?onde=,S%C3%A3o%20Paulo,S%C3%A3o%20Paulo,,Pinheiros,,,,,,,"
        launchMain(link)
        // The link is handled asynchronously after launch, so the test waits until filter params
        // have been saved.
        waitFor { get<LoadFilterParamsInteractor>().execute() != null }

        val params = get<LoadFilterParamsInteractor>().execute()!!
        assertEquals("RENTAL" to "Pinheiros", params.businessType to params.toQueryMap()["addressNeighborhood"])
        // Also waits for a last location to be stored before searching by the link.
        waitFor { VivaApplication.getInstance().getSystemPreferences().loadLastLocation() != null }
        // Here the link itself is passed to the repository, not null as in the home test.
        val found = results(link)
        assertTrue(params.toQueryMap().toString(), found.isNotEmpty())
        assertTrue(found.all { it.address?.neighborhood == "Pinheiros" && it.pricingInfos.any { p -> p.businessType == "RENTAL" } })
    }

    @Test
    fun `a link that can't be read takes the error path`() {
        val errors = DeepLinkErrors()
        EventBus.getDefault().register(errors)
        try {
            // An opaque link with no host or path; it must post exactly one
            // DeepLinkedFilterErrorEvent.
            launchMain("realestateapp:venda")
            waitFor { errors.count == 1 }
        } finally {
            EventBus.getDefault().unregister(errors)
        }
    }

    @Test
    fun `a listing link opens the detail page and the app-scheme links resolve to their screens`() {
        val home = launchMain("realestateapp://www.listings.example/imovel/casa-2-quartos-pinheiros-2500001/")
        // Skips recorded starts without a data URI until the first one that has one. When the
        // sequence runs out (nextStartedActivity returns null), first throws
        // NoSuchElementException.
        val detail = generateSequence { shadowOf(home).nextStartedActivity }.first { it.data != null }
        assertEquals("daltanex://daltanex.com.br/ldp-sdk/", detail.data.toString())
        // The id handed to the detail page is the number that ends the link's last path segment.
        assertEquals("2500001", detail.getStringExtra("extra-listing-id"))

        // Asks the package manager which activity the manifest routes an intent to, without
        // starting it. It returns null when nothing matches.
        fun screenOf(intent: Intent) = home.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        assertEquals(FilterActivity::class.java.name, screenOf(Navigation.navFilters("listScreen", "scrollButton")))
        assertEquals(
            "com.project.vivareal.propertyDetails.LeadFormActivity",
            screenOf(Intent(Intent.ACTION_VIEW, Uri.parse(Navigation.uriLeadForm)))
        )
    }

    @Test
    fun `link rules - business and launch segments, query filters, and the applied-filter count`() = runBlocking {
        // In the path, venda must give SALE and imoveis-lancamento DEVELOPMENT. In the query,
        // precoMaximo, vagas and visitaVirtual map to priceMax, parkingSpaces and hasVirtualTour.
        val params: FilterParams = get<GetFilterParamsFromUrlInteractor>()
            .execute("https://www.listings.example/venda/imoveis-lancamento/?onde=,S%C3%A3o%20Paulo,S%C3%A3o%20Paulo,,,,,,,,,&precoMaximo=900000&vagas=2&visitaVirtual=true")
        val query = params.toQueryMap()
        assertEquals(
            mapOf("business" to "SALE", "listingType" to "DEVELOPMENT", "priceMax" to "900000", "parkingSpaces" to "2",
                "hasVirtualTour" to "true", "addressCity" to "São Paulo"),
            query.filterKeys { it in setOf("business", "listingType", "priceMax", "parkingSpaces", "hasVirtualTour", "addressCity") }
        )
        // The applied-filter count after reading this link is 4, fewer than the six keys checked
        // above.
        assertEquals(4, get<GetFilterAppliedCountInteractor>().execute())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
