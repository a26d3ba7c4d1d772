package com.project.vivareal.resultpage

import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.favorite.FavoriteInterestInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.search.CoreKoin
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jallelin.resultpage.ResultWrapper
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.providers.Provider
import com.project.vivareal.fragment.BookmarkedPropertiesFragment
import com.project.vivareal.resultpage.di.ResultPageModule
import com.project.vivareal.resultpage.ui.ResultPageFragmentWrapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The result tab as Koin builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ResultPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val core = CoreKoin()
    private val events = mutableListOf<Event>()

    init {
        loadKoinModules(listOf(module {
            single<Analytics> {
                object : Analytics {
                    override fun trackMarketingEvent(event: MarketingEvent) {}
                    override fun trackEvent(event: Event, destinations: List<Provider>?) { events += event }
                    override fun setExperiments(experiments: Map<String, String?>) {}
                    override fun setUserId(userId: String?) {}
                }
            }
        }, ResultPageModule.module))
    }

    @After
    fun tearDown() = core.close()

    private fun search(city: String) =
        core.get<SaveFilterParamsInteractor>().execute(FilterParams.Builder("RENTAL").withAddressCity(city).build())

    private lateinit var tab: ResultPageFragmentWrapper

    private fun openResultTab(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab = ResultPageFragmentWrapper.newInstance(null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return activity
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithTextCount(text) > 0
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().size

    @Test
    fun pagesStartAtTheirOffsetAndCarryTheFavouriteIds() = runBlocking {
        search("São Paulo")
        val repository = core.get<ListingsRepository<Listing>>()
        val first = (repository.load(1, null, null) as ResultWrapper.Success<*>).value
        val second = (repository.load(2, null, null) as ResultWrapper.Success<*>).value
        assertEquals(6, first.totalCount)
        assertEquals(24, first.pageSize)
        assertEquals(6, first.resultListings.listings.size)
        assertTrue(second.resultListings.listings.isEmpty())
        val id = (first.resultListings.listings.first() as Listing).id
        core.get<com.jalderex.core.domain.interactor.favorite.FavoriteInteractor>().execute(id)
        assertTrue(id in (repository.load(1, null, null) as ResultWrapper.Success<*>).value.favoriteIds)
    }
}
