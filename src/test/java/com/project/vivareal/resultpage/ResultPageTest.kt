package com.project.vivareal.resultpage

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.project.vivareal.R
import com.project.vivareal.core.mainlist.MainListFragment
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
import com.project.vivareal.resultpage.di.ResultPageModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    private fun search(builder: FilterParams.Builder) = core.get<SaveFilterParamsInteractor>().execute(builder.build())

    private fun open(fragment: Fragment, activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()): FragmentActivity {
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun firstPage(): List<Listing> = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (core.get<ListingsRepository<Listing>>().load(1, null, null) as ResultWrapper.Success<Listing>).value.resultListings.listings
    }

    private fun favoriteIds() = runBlocking { core.get<FavoriteInterestInteractor>().execute()?.items?.map { it.listing.id }.orEmpty() }

    @Test
    fun pagesStartAtTheirOffsetAndCarryTheFavouriteIds() = runBlocking {
        search(FilterParams.Builder("RENTAL").withAddressCity("São Paulo"))
        val repository = core.get<ListingsRepository<Listing>>()
        val first = (repository.load(1, null, null) as ResultWrapper.Success<*>).value
        val second = (repository.load(2, null, null) as ResultWrapper.Success<*>).value
        assertEquals(6, first.totalCount)
        assertEquals(24, first.pageSize)
        assertEquals(6, first.resultListings.listings.size)
        assertTrue(second.resultListings.listings.isEmpty())
        val id = (first.resultListings.listings.first() as Listing).id
        core.get<FavoriteInteractor>().execute(id)
        assertTrue(id in (repository.load(1, null, null) as ResultWrapper.Success<*>).value.favoriteIds)
    }

    @Test
    fun listModeShowsTheSameSearchAsLegacyRowsWithTheFavouritesMarked() {
        search(FilterParams.Builder("SALE").withAddressCity("Curitiba"))
        val listings = firstPage()
        runBlocking { core.get<FavoriteInteractor>().execute(listings[1].id) }
        val activity = open(MainListFragment())
        val recycler = activity.findViewById<RecyclerView>(R.id.main_list_recycler)!!
        val deadline = System.currentTimeMillis() + 20_000
        while (recycler.childCount < 2) {
            assertTrue("rows not shown", System.currentTimeMillis() < deadline)
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listings.size, recycler.adapter!!.itemCount)
        val (first, second) = (0..1).map { recycler.getChildAt(it) }
        assertEquals(listings[0].title, first.findViewById<TextView>(R.id.main_list_item_title)!!.text.toString())
        assertEquals(listOf(false, true), listOf(first, second).map { it.findViewById<CheckBox>(R.id.main_list_item_favorite)!!.isChecked })

        first.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("daltanex://daltanex.com.br/imovel/", intent.dataString)
        assertEquals(listings[0].id, intent.getStringExtra("extra-listing-id"))

        first.findViewById<CheckBox>(R.id.main_list_item_favorite)!!.performClick()
        while (listings[0].id !in favoriteIds()) {
            assertTrue("not marked", System.currentTimeMillis() < deadline)
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
