/*
 * Checks how a price picks a mortgage rule and when MortgageFragment shows its banner. The rules
 * are loaded once per test instance through a CoreKoin container, which is closed after the test.
 * Analytics is bound to an object whose methods do nothing, so the fragment can send its events
 * without tracking set up. The fragment and findMortgageRule are given the same rules list.
 */
package com.project.vivareal.ldp

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.brimeria.ldp.entity.listing.LDPPricingInfo
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.jalderex.core.search.CoreKoin
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.providers.Provider
import com.project.vivareal.ldp.ext.findMortgageRule
import com.project.vivareal.propertyDetails.MortgageFragment
import com.project.vivareal.propertyDetails.ext.openMortgageSimulation
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mortgage banner's rule for a price, with the rules of the stand-in's public storage. */
@RunWith(RobolectricTestRunner::class)
class MortgageBannerTest {

    private val core = CoreKoin()
    /**
     * Loaded while the test class is constructed; the !! fails every test if no rules come back.
     */
    private val rules = runBlocking { core.get<GetMortgageRulesInteractor>().execute()!! }

    init {
        loadKoinModules(module {
            single<Analytics> {
                object : Analytics {
                    override fun trackMarketingEvent(event: MarketingEvent) {}
                    override fun trackEvent(event: Event, destinations: List<Provider>?) {}
                    override fun setExperiments(experiments: Map<String, String?>) {}
                    override fun setUserId(userId: String?) {}
                }
            }
        })
    }

    @After
    fun tearDown() = core.close()

    /**
     * Fills only the business type and the price, which is passed as a string; null stands for a
     * listing without a price.
     */
    private fun price(businessType: String, value: String?) = LDPPricingInfo(null, businessType, null, null, value)

    @Test
    fun `a matching sale price gets the banner, whose simulation link opens`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // 50,000 matches no sale rule (see the second test), so this fragment creates no view.
        val none = MortgageFragment.newInstance("2500001", 50_000.0, rules)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, none).commitNow()
        assertNull(none.view)
        // 657,400 does match a sale rule, so this fragment inflates the banner.
        val banner = MortgageFragment.newInstance("2500001", 657_400.0, rules)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, banner).commitNow()
        assertNotNull(banner.view)
        // The listing the banner's view and click events are sent for.
        assertEquals("2500001", banner.requireArguments().getString("listing-id"))

        // 657,400 falls in the sale rule that goes up to 1,500,000.
        val rule = price("SALE", "657400").findMortgageRule("2500001", rules)!!
        assertEquals("sale-up-to-1500k", rule.id)
        activity.openMortgageSimulation(rule)
        assertEquals("https://mortgage.example/simulator?rule=sale-up-to-1500k", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun `rules follow the business type and the price range`() {
        assertEquals("sale-above-1500k", price("SALE", "2000000").findMortgageRule("1", rules)?.id)
        // 1,500,000 itself still picks the lower rule, so that rule's upper bound is inclusive and
        // the higher rule starts above it.
        assertEquals("sale-up-to-1500k", price("SALE", "1500000").findMortgageRule("1", rules)?.id)
        assertNull(price("SALE", "50000").findMortgageRule("1", rules))
        // A rental price gets no rule, even one that a sale at the same price would match.
        assertNull(price("RENTAL", "657400").findMortgageRule("1", rules))
        // Without a price, no rule is found.
        assertNull(price("SALE", null).findMortgageRule("1", rules))
    }
}
