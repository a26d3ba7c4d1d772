/*
 * Runs the result tab, the bookmarks tab and the legacy list inside the app against its backend,
 * reading their Compose and view trees. The init block loads a Koin module whose Analytics appends
 * each event to events, which the paging test counts. Each test sets its search by saving
 * FilterParams through SaveFilterParamsInteractor before a screen opens. The page helper reads the
 * same ListingsRepository the screens use, so expected listings come from the data rather than
 * fixed lists. until steps the looper, the snapshot notifications and the Compose clock by hand,
 * and fails after twenty seconds naming the awaited step.
 */
package com.project.vivareal.resultpage

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.runtime.snapshots.Snapshot
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInterestInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.listing.RankingRenderedEvent
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jallelin.resultpage.ResultWrapper
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.AppStart
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.activity.FilterActivity
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.providers.Provider
import com.project.vivareal.core.mainlist.MainListFragment
import com.project.vivareal.fragment.BookmarkedPropertiesFragment
import com.project.vivareal.remoteconfig.common.RemoteConfigData
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import com.project.vivareal.resultpage.ui.ResultPageFragmentWrapper
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/** The result tab and the bookmarks tab as the app builds them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class ResultPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val events = mutableListOf<Event>()

    /**
     * Runs when each test instance is built, before any screen resolves Analytics, so the screens
     * get this recording object.
     */
    init {
        loadKoinModules(module {
            single<Analytics> {
                object : Analytics {
                    override fun trackMarketingEvent(event: MarketingEvent) {}
                    override fun trackEvent(event: Event, destinations: List<Provider>?) { events += event }
                    override fun setExperiments(experiments: Map<String, String?>) {}
                    override fun setUserId(userId: String?) {}
                }
            }
        })
    }

    @After
    fun tearDown() = AppStart.stop()

    /**
     * Resolves from the global Koin context, the same container the screens resolve from.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    private fun search(builder: FilterParams.Builder) = get<SaveFilterParamsInteractor>().execute(builder.build())

    /**
     * replace swaps out whatever fragment holds the content view, so passing an existing activity
     * changes which tab it shows.
     */
    private fun open(fragment: Fragment, activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()): FragmentActivity {
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Steps the looper and the frames by hand until [done]. */
    private fun until(what: String, done: () -> Boolean) {
        // With auto-advance off, frames move only through advanceTimeByFrame in the loop below.
        compose.mainClock.autoAdvance = false
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("not reached: $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            // Compose's snapshot observer is started once per test JVM, on an earlier test's main looper.
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeByFrame()
        }
    }

    /**
     * Waits until at least one node matches. The matcher's description names the step if it times
     * out.
     */
    private fun shows(matcher: SemanticsMatcher) = until(matcher.description) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The cast throws ClassCastException when the load does not return Success, so an error fails
     * the test here rather than later.
     */
    private fun page(number: Int): List<Listing> = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (get<ListingsRepository<Listing>>().load(number, null, null) as ResultWrapper.Success<Listing>).value.resultListings.listings
    }

    /**
     * Empty when the interactor returns null or has no items.
     */
    private fun favoriteIds() = runBlocking { get<FavoriteInterestInteractor>().execute()?.items?.map { it.listing.id }.orEmpty() }

    @Test
    fun resultTabShowsTheSearchAndLoadsTheNextPageOnScroll() {
        // No business type nor city: all 56 stand-in listings, 24 a page.
        search(FilterParams.Builder())
        // The last listing of page 3, which the scroll to the end must bring into view.
        val last = page(3).last()
        open(ResultPageFragmentWrapper.newInstance(null))
        shows(hasText("56 imóveis à venda"))
        // Index 24 is the first item of page 2, and reaching it loads that page. Each loaded page
        // fires one RankingRenderedEvent, so the count tracks the pages loaded.
        compose.onNodeWithTag("results").performScrollToIndex(24)
        until("second page") { events.filterIsInstance<RankingRenderedEvent>().size == 2 }
        compose.onNodeWithTag("results").performScrollToIndex(48)
        until("third page") { events.filterIsInstance<RankingRenderedEvent>().size == 3 }
        compose.onNodeWithTag("results").performScrollToIndex(56)
        shows(hasTestTag("card-${last.id}"))
        @Suppress("UNCHECKED_CAST")
        val pagination = events.filterIsInstance<RankingRenderedEvent>().map { it.toProperties()["pagination"] as Map<String, Any?> }
        // 56 listings at 24 per page give three pages, sized 24, 24 and 8, each reporting 3 total
        // pages.
        assertEquals(listOf(1 to 3, 2 to 3, 3 to 3), pagination.map { it["page"] to it["total_pages"] })
        assertEquals(listOf(24, 24, 8), pagination.map { it["page_size"] })
    }

    @Test
    fun cardTapStartsTheDetailIntent() {
        search(FilterParams.Builder("RENTAL").withAddressCity("Curitiba"))
        val listing = page(1).first()
        val activity = open(ResultPageFragmentWrapper.newInstance(null))
        shows(hasTestTag("card-${listing.id}"))
        // Tapping the title starts a view intent whose extra carries the listing id.
        compose.onNodeWithText(listing.title).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("daltanex://daltanex.com.br/ldp-sdk/", intent.dataString)
        assertEquals(listing.id, intent.getStringExtra("extra-listing-id"))

        // The card's contact button is the phone lead: consent, then the dialler.
        compose.onAllNodesWithText("Contatar")[0].performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting the consent dialog only takes effect once the looper runs, and then the
        // dialler is started.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun noSearchShowsTheErrorWhoseRetryLoadsAndAnEmptySearchItsScreen() {
        // Destroying the saved filter book leaves no search at all, which the tab shows as an
        // error.
        Paper.book("filter_params").destroy()
        val tab = ResultPageFragmentWrapper.newInstance(null)
        open(tab)
        shows(hasText("Ocorreu um erro. Tente novamente."))
        // The retry reloads from the saved filters, so saving this search first makes the retry
        // load it. It has no results, so the empty screen appears.
        search(FilterParams.Builder("SALE").withAddressCity("Manaus"))
        compose.onNodeWithText("Tentar novamente").performClick()
        shows(hasText("Nenhum imóvel encontrado"))
        compose.onNodeWithText("Nova busca").assertExists()
    }

    @Test
    fun headerEntryOpensTheHomeFiltersWhoseResultReloadsTheTab() {
        // Remote config is activated before MainActivity starts so the home builds its tabs from
        // it.
        FirebaseRemoteConfig.getInstance().fetchAndActivateNow()
        search(FilterParams.Builder("SALE").withAddressCity("Curitiba"))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shows(hasText("4 imóveis à venda"))
        compose.onNodeWithText("Nova busca").performClick()
        val filters = shadowOf(home).nextStartedActivityForResult
        // The header entry starts FilterActivity for a result with request code 100.
        assertEquals(FilterActivity::class.java.name to 100, filters.intent.component!!.className to filters.requestCode)
        // The filters confirmed: a new search is saved and the home gets OK.
        search(FilterParams.Builder("RENTAL").withAddressCity("São Paulo"))
        // The result intent is empty. The home reloads from the search saved just above, giving 6
        // rentals.
        shadowOf(home).receiveResult(filters.intent, Activity.RESULT_OK, Intent())
        shows(hasText("6 imóveis para alugar"))
    }

    @Test
    fun aNewSearchAfterStartingFromALinkListsTheNewSearch() {
        FirebaseRemoteConfig.getInstance().fetchAndActivateNow()
        // The home starts from a view link; its first screen must show 28 rentals, the search the
        // link describes.
        val link = Uri.parse("https://www.listings.example/aluguel/?onde=,Paran%C3%A1,Curitiba,,,,,,,,,")
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        shows(hasText("28 imóveis para alugar"))
        compose.onNodeWithText("Nova busca").performClick()
        val opened = shadowOf(home).nextStartedActivityForResult
        val filters = Robolectric.buildActivity(FilterActivity::class.java, opened.intent).setup().get()
        // Suggestions load asynchronously after typing, and exactly one must carry the given text.
        filters.findViewById<EditText>(R.id.filter_location_input)!!.setText("água")
        val suggestions = filters.findViewById<LinearLayout>(R.id.filter_location_suggestions)!!
        until("suggestions") { suggestions.childCount > 0 }
        (0 until suggestions.childCount).map { suggestions.getChildAt(it) as TextView }
            .single { it.text == "Água Verde - Curitiba - Paraná" }.performClick()
        // Switches the business type to sale before confirming.
        filters.findViewById<TextView>(R.id.filter_business_sale)!!.performClick()
        filters.findViewById<TextView>(R.id.filter_confirm)!!.performClick()
        // The filter screen's own result code is passed back. No search call is made here, so the
        // 2 sales shown come from what the filter screen stored.
        shadowOf(home).receiveResult(opened.intent, shadowOf(filters).resultCode, Intent())
        shows(hasText("2 imóveis à venda"))
        shows(hasTestTag("card-2500029"))
        // Scrolling to index 2 reveals the second card of the new search.
        compose.onNodeWithTag("results").performScrollToIndex(2)
        shows(hasTestTag("card-2500031"))
    }

    @Test
    fun heartMarksTheFavouriteAndTheBookmarksTabUnmarksIt() {
        search(FilterParams.Builder("SALE").withAddressCity("Rio de Janeiro"))
        val listing = page(1).first()
        val activity = open(ResultPageFragmentWrapper.newInstance(null))
        shows(hasTestTag("favorite-${listing.id}"))
        compose.onNodeWithTag("favorite-${listing.id}").performClick()
        // Marked, the heart's tag moves from the button to its highlighted box.
        until("heart") { compose.onAllNodes(hasTestTag("favorite-${listing.id}") and !hasClickAction(), true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(listing.id in favoriteIds())
        compose.onNodeWithText(listing.title).performClick()
        // The detail intent carries the favourite flag as true once the heart is marked.
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("extra-listing-isfavorite", false))

        // The bookmarks tab replaces the result tab in the same activity.
        open(BookmarkedPropertiesFragment(), activity)
        shows(hasText(listing.title))
        // useUnmergedTree reaches the heart's own node inside the card.
        compose.onNodeWithTag("favorite-${listing.id}", useUnmergedTree = true).performClick()
        until("unlisted") { compose.onAllNodes(hasText(listing.title)).fetchSemanticsNodes().isEmpty() }
        assertTrue(listing.id !in favoriteIds())
    }

    @Test
    fun listModeShowsTheSameSearchAsLegacyRowsWithTheFavouritesMarked() {
        search(FilterParams.Builder("SALE").withAddressCity("Curitiba"))
        val listings = page(1)
        // Only the second listing is favourited before the list opens, so only its row's checkbox
        // should start checked.
        runBlocking { get<FavoriteInteractor>().execute(listings[1].id) }
        val activity = open(MainListFragment())
        val recycler = activity.findViewById<RecyclerView>(R.id.main_list_recycler)!!
        until("rows") { recycler.childCount >= 2 }
        // The adapter holds every listing of page 1, not only the rows on screen.
        assertEquals(listings.size, recycler.adapter!!.itemCount)
        val (first, second) = (0..1).map { recycler.getChildAt(it) }
        assertEquals(listings[0].title, first.findViewById<TextView>(R.id.main_list_item_title)!!.text.toString())
        assertEquals(listOf(false, true), listOf(first, second).map { it.findViewById<CheckBox>(R.id.main_list_item_favorite)!!.isChecked })

        first.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The legacy list opens a different detail data URI than the result tab does.
        assertEquals("daltanex://daltanex.com.br/imovel/", intent.dataString)
        assertEquals(listings[0].id, intent.getStringExtra("extra-listing-id"))

        // Checking the box saves the favourite asynchronously, so the test waits for the id to
        // appear.
        first.findViewById<CheckBox>(R.id.main_list_item_favorite)!!.performClick()
        until("marked") { listings[0].id in favoriteIds() }
    }

    @Test
    fun pagesStartAtTheirOffsetAndCarryTheFavouriteIds() = runBlocking {
        search(FilterParams.Builder("RENTAL").withAddressCity("São Paulo"))
        val repository = get<ListingsRepository<Listing>>()
        val first = (repository.load(1, null, null) as ResultWrapper.Success<*>).value
        // Six rentals fit in one page of 24, so page 2 comes back empty.
        assertEquals(6, first.totalCount)
        assertEquals(24, first.pageSize)
        assertEquals(6, first.resultListings.listings.size)
        assertTrue(page(2).isEmpty())
        val id = (first.resultListings.listings.first() as Listing).id
        get<FavoriteInteractor>().execute(id)
        assertTrue(id in (repository.load(1, null, null) as ResultWrapper.Success<*>).value.favoriteIds)

        // A load cancelled in flight ends with the cancellation, not with a result.
        var cancelled: ResultWrapper? = null
        // UNDISPATCHED runs load on this thread until its first suspension, and cancelAndJoin then
        // cancels it. The assignment never runs, so the variable stays null.
        launch(start = CoroutineStart.UNDISPATCHED) { cancelled = repository.load(1, null, null) }.cancelAndJoin()
        assertNull(cancelled)
    }

    @Test
    fun theListShownAgainAfterTheMapGetsTheNewSearch() {
        // The result page switched off: the home's result tab is the legacy list.
        loadKoinModules(module {
            // Replaces the RemoteConfigProvider binding for this test with the result page flag
            // set to false.
            single<RemoteConfigProvider> { object : RemoteConfigProvider { override fun cachedValues() = RemoteConfigData(mapOf(RemoteConfigKeys.RP_SDK_ENABLED to false)) } }
        })
        search(FilterParams.Builder("SALE").withAddressCity("Curitiba"))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A lambda, so each call reads the current fragments, since switching views creates new
        // instances.
        val shown = { home.supportFragmentManager.fragments.filterIsInstance<MainListFragment>().last() }
        val first = shown()
        home.onListClicked()
        // Called twice, so the list is left and then shown again.
        home.onListClicked()
        // The list made for the second switch is the one shown.
        val rows = { shown().view?.findViewById<RecyclerView>(R.id.main_list_recycler)?.adapter?.itemCount }
        // Waits for a new list fragment whose adapter holds the four Curitiba sales.
        until("the new list") { shown() !== first && rows() == 4 }
        // The scroll button's filter entry starts the filter screen for a result.
        home.onFilterClicked("scrollButton")
        val filters = shadowOf(home).nextStartedActivityForResult
        search(FilterParams.Builder("RENTAL").withAddressCity("São Paulo"))
        shadowOf(home).receiveResult(filters.intent, Activity.RESULT_OK, Intent())
        // The same list reloads to the six São Paulo rentals once RESULT_OK arrives.
        until("the new search") { rows() == 6 }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun backend() = AppStart.backend()
    }
}
