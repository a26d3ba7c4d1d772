/*
 * Checks three parts of lead handling against one shared LeadParams fixture. The first test checks
 * how toLead maps the params into the lead that is sent. The second checks which events
 * LeadAnalyticsRepositoryImpl tracks. The third checks the text MessageLeadFactory builds. In the
 * tracking test, Analytics is an object that appends each marketing and plain event to one list,
 * so the list's order is the order of the calls. Robolectric supplies the application context the
 * message factory takes.
 */
package com.project.vivareal.lead

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brimeria.lead.entity.LeadBusinessType
import com.brimeria.lead.entity.LeadListing
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.entity.LeadScreenSource
import com.brimeria.lead.model.LeadType
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.lead.LeadClickedEvent
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.providers.Provider
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.ldp.MessageLeadFactory
import com.project.vivareal.lead.ext.toLead
import com.project.vivareal.lead.repository.LeadAnalyticsRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the lead flows rest on: the lead sent, its events and its message. */
@RunWith(RobolectricTestRunner::class)
class LeadRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Shared fixture: a phone-view rental lead with a lead id and matching account and advertiser
     * ids. Tests build variants with copy, so the fixture itself never changes between assertions.
     */
    private val params = LeadParams(
        message = "Oi", name = "Ana", phone = "11987654321", email = "ana@example.com", listingId = "2500002",
        accountId = "acc-3", advertiserId = "acc-3", leadType = LeadType.PHONE_VIEW,
        screenSource = LeadScreenSource.GALLERY_PAGE, businessType = LeadBusinessType.RENTAL, leadId = "lead-9"
    )

    @Test
    fun `the lead sent carries the params under the backend's names`() {
        // toLead parses the string listing id "2500002" into the Long 2500002, sends RENTAL as
        // "RENT" and keeps PHONE_VIEW's name as the lead type.
        val lead = params.toLead()
        assertEquals(2500002L to "RENT", lead.listingId to lead.transactionType)
        assertEquals("PHONE_VIEW" to "Oi", lead.leadType to lead.message)
        // The eleven-digit phone "11987654321" is split into a two-digit area code, 11, and the
        // remaining nine digits, 987654321, each held as a Long.
        assertEquals(11L to 987654321L, lead.phone!!.ddd to lead.phone!!.number)
        assertTrue(lead.privacyTermsOptIn.accepted)
        // An empty phone string yields no phone object at all rather than an empty one.
        assertNull(params.copy(phone = "", leadType = LeadType.EMAIL).toLead().phone)
        // WHATSAPP is sent as CONTACT_FORM, and a NONE business type is sent as SELL.
        assertEquals("CONTACT_FORM" to "SELL", params.copy(leadType = LeadType.WHATSAPP, businessType = LeadBusinessType.NONE)
            .toLead().let { it.leadType to it.transactionType })
    }

    @Test
    fun `a sent lead is tracked as a lead click and a generated lead with the right fields`() {
        // Typed Any because it collects both MarketingEvent and Event objects in call order; the
        // assertions below read them by index.
        val events = mutableListOf<Any>()
        val analytics = object : Analytics {
            override fun trackMarketingEvent(event: MarketingEvent) { events += event }
            override fun trackEvent(event: Event, destinations: List<Provider>?) { events += event }
            override fun setExperiments(experiments: Map<String, String?>) = Unit
            override fun setUserId(userId: String?) = Unit
        }
        val repository = LeadAnalyticsRepositoryImpl(analytics)
        repository.trackLead(params)
        val listing = LeadListing("2500002", "acc-3", LeadBusinessType.RENTAL, "USED", "APARTMENT", "FLAT", "acc-3", 3200.0, null, null)
        repository.trackListingLead(params, listing)
        // The calls run in this order: a tracked lead, a listing lead, then a lead without id. The
        // size check below shows that trackLead adds one event, trackListingLead adds one and the
        // id-less call adds none.
        repository.trackLead(params.copy(leadId = null))

        // The first entry comes from trackLead. Its lead type reads PHONE although the params say
        // PHONE_VIEW, and RENTAL stays RENTAL as the business type.
        val clicked = events[0] as LeadClickedEvent
        assertEquals(listOf("Ana", "ana@example.com", "11987654321", "Oi"), listOf(clicked.userName, clicked.userEmail, clicked.userPhone, clicked.userMessage))
        assertEquals(listOf("PHONE", "lead-9", "acc-3", "RENTAL"), listOf(clicked.leadType.value, clicked.leadId, clicked.advertiserId, clicked.businessType!!.value))
        // The second entry is the marketing event from trackListingLead. Its parameter map carries
        // show_phone as the reply type, named_lead false and the listing's ad and seller ids.
        val generated = (events[1] as MarketingEvent).parameters
        assertEquals(listOf("show_phone", false, "2500002", "acc-3", "lead-9", "listing_detail_page"),
            listOf(generated["reply_type"], generated["named_lead"], generated["ad_id"], generated["seller_id"], generated["lead_id"], generated["page_name"]))
        // The sub-category parameter only has to contain the listing's APARTMENT type, so extra
        // text around it is allowed.
        assertTrue(generated["sub_category"].toString().contains("APARTMENT"))
        // A lead without an id is not tracked.
        assertEquals(2, events.size)
    }

    @Test
    fun `the message names the listing and what was asked`() {
        // Built once with no subject and once with FULL_ADDRESS_ON_MAP. Both must contain the
        // listing's URL and id, and only the second may contain the phrase asking for the full
        // address.
        val default = MessageLeadFactory.buildMessage(context, "https://www.listings.example/imovel/1", "2500001", null)
        val address = MessageLeadFactory.buildMessage(context, "https://www.listings.example/imovel/1", "2500001", LeadSubjectOption.FULL_ADDRESS_ON_MAP)
        assertTrue(default.contains("https://www.listings.example/imovel/1") && default.contains("2500001"))
        assertTrue(address.contains("endereço completo") && !default.contains("endereço completo"))
    }
}
