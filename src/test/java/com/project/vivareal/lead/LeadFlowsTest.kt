/*
 * Sends leads through the lead form, a hand-built view model, the phone flow and the one-click
 * dispatcher, then reads what the leads backend received. Leads.received is cleared before each
 * test, and storedLeads() reads its JSON bodies, so their count shows whether a request was made.
 * The form is opened through the intent Navigation builds, which the manifest must resolve, after
 * a contact has been saved in SystemPreferences. Waiting advances the main looper's clock in 100
 * ms steps, so delayed work comes due.
 */
package com.project.vivareal.lead

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.Leads
import com.brimeria.lead.entity.LeadBusinessType
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.entity.LeadScreenSource
import com.brimeria.lead.entity.LeadState
import com.brimeria.lead.model.LeadType
import com.brimeria.lead.repository.LeadRepository
import com.brimeria.lead.ui.LeadViewModel
import com.google.gson.JsonObject
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jallelin.resultpage.ResultWrapper
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.AppStart
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.core.ui.activities.LeadDispatcherActivity
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.ext.toLeadListing
import com.project.vivareal.core.lead.PhoneLeadManager
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property
import com.project.vivareal.propertyDetails.LeadFormActivity
import com.project.vivareal.remoteconfig.common.RemoteConfigData
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The lead flows from their own entry points, against the stand-in leads backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class LeadFlowsTest {

    /**
     * A getter, so each use reads the global Koin context at that moment, not when the test
     * instance was created.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // Leads.received outlives a single test; clearing it lets single() find exactly the lead
        // this test sent.
        Leads.received.clear()
    }

    @After
    fun tearDown() = AppStart.stop()

    /** Runs the main looper (and its clock) until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // idleFor moves the looper's clock 100 ms each round, so delayed callbacks come due as
            // well as posted ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Keeps the second element of each stored entry, the received JSON body.
     */
    private fun storedLeads(): List<JsonObject> = Leads.received.values.map { it.second }

    private fun openForm(name: String, email: String, phone: String): LeadFormActivity {
        // The saved contact's name, e-mail and phone are what the form sends, as the first test's
        // assertions check.
        koin.get<SystemPreferences>().saveLead(Lead().apply { this.name = name; this.email = email; this.phone = phone })
        val intent = Navigation.navLeadForm(
            Property(propertyId = "2500001"), ScreenOption.LISTING_DETAIL_PAGE, false, LeadSubjectOption.FULL_ADDRESS_ON_MAP, "email"
        )
        // Fails if the manifest routes the built intent anywhere other than the form.
        val resolved = VivaApplication.getInstance().packageManager.resolveActivity(intent, 0)!!
        assertEquals(LeadFormActivity::class.java.name, resolved.activityInfo.name)
        // Not made visible: the progress spinner animates forever, so no frame is drawn here.
        val activity = Robolectric.buildActivity(LeadFormActivity::class.java, intent).create().start().resume().get()
        // Half a second of looper time lets the form's startup work run before a send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }

    @Test
    fun `an e-mail lead from the form reaches the backend with the form's fields and succeeds`() {
        val activity = openForm("Ana Souza", "ana@example.com", "11987654321")
        activity.send(LeadType.EMAIL)
        // LoadingSimilar follows a successful send, so reaching it shows the lead was accepted.
        waitUntil { activity.viewModel.stateFlow.value == LeadState.LoadingSimilar }

        val lead = storedLeads().single()
        assertEquals("2500001", lead["listingId"].asString)
        assertEquals("Ana Souza" to "ana@example.com", lead["name"].asString to lead["email"].asString)
        // The 11-digit phone is sent split: area code 11 and number 987654321.
        assertEquals(11L to 987654321L, lead["phone"].asJsonObject.let { it["ddd"].asLong to it["number"].asLong })
        // The form sends CONTACT_FORM, and this listing's lead goes with transactionType SELL.
        assertEquals("CONTACT_FORM" to "SELL", lead["leadType"].asString to lead["transactionType"].asString)
        // The message text includes the full-address wording asked for by FULL_ADDRESS_ON_MAP.
        assertTrue(lead["message"].asString.contains("endereço completo"))
    }

    @Test
    fun `a form with an invalid e-mail is refused without a request`() {
        val activity = openForm("Ana Souza", "ana-at-example", "11987654321")
        activity.send(LeadType.EMAIL)
        // A second of looper time leaves room for a request to start. The state staying Idle with
        // nothing stored shows the send was refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(LeadState.Idle, activity.viewModel.stateFlow.value)
        assertTrue(storedLeads().isEmpty())
    }

    @Test
    fun `a refused lead shows the error state and a send that throws reports that exception`() {
        val activity = openForm("Ana Souza", "ana@example.com", "11987654321")
        // Params for a listing id the backend refuses, sent together with a listing that does
        // load.
        val unknownListing = LeadParams(
            message = "Oi", name = "Ana", phone = null, email = "ana@example.com", listingId = "9999999", accountId = null,
            leadType = LeadType.EMAIL, screenSource = LeadScreenSource.NONE, businessType = LeadBusinessType.SALE
        )
        val listing = runBlocking { koin.get<LeadListingLoader>().load("2500001") }
        // Called on the form's own view model, so its own repository makes the request.
        activity.viewModel.sendLead(unknownListing, listing.toLeadListing(LeadBusinessType.SALE))
        waitUntil { activity.viewModel.stateFlow.value is LeadState.OnLeadError }
        // The refused lead leaves nothing in the received store.
        assertTrue(storedLeads().isEmpty())

        val failure = IOException("offline")
        val logged = CopyOnWriteArrayList<Throwable>()
        // The view model is built by hand with a repository whose flow throws as soon as it is
        // collected.
        val offline = LeadViewModel(object : LeadRepository {
            override fun sendLead(leadParams: LeadParams) = flow<String> { throw failure }
            override fun logError(error: Throwable) { logged += error }
        }, koin.get(), koin.get())
        offline.sendLead(unknownListing, listing.toLeadListing(LeadBusinessType.SALE))
        waitUntil { logged.isNotEmpty() }
        // The same exception instance reaches logError once and ends up in OnLeadError.
        assertEquals(listOf(failure), logged.toList())
        assertEquals(LeadState.OnLeadError(failure), offline.stateFlow.value)
    }

    @Test
    fun `a phone lead asks consent once, sends one PHONE_VIEW lead and opens the dialler`() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val listing = runBlocking { koin.get<LeadListingLoader>().load("2500001") }
        val manager = koin.get<PhoneLeadManager>()

        // The business type asked for is the lead's, whatever the search's.
        manager.phoneLeadFlow(activity, listing, LeadBusinessType.RENTAL)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting for the stored lead also gives the dialler time to be started.
        waitUntil { storedLeads().isNotEmpty() }
        val dial = shadowOf(activity).nextStartedActivity
        // The dialler gets the listing's contact number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL to "tel:2130002000", dial.action to dial.data.toString())
        val lead = storedLeads().single()
        // The RENTAL passed to the flow becomes RENT in the request, whatever the saved search
        // says.
        assertEquals("RENT", lead["transactionType"].asString)
        assertEquals("PHONE_VIEW" to "2130002000", lead["leadType"].asString to
            lead["phone"].asJsonObject.let { it["ddd"].asString + it["number"].asString })

        // Consent given: no dialog the second time, the dialler again, and no second lead.
        ShadowDialog.reset()
        // Called with SALE this time; the count below still shows no second lead.
        manager.phoneLeadFlow(activity, listing, LeadBusinessType.SALE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        assertEquals(1, storedLeads().size)
    }

    @Test
    fun `a WhatsApp lead is sent and opens WhatsApp with the lead's message`() {
        val activity = openForm("Ana Souza", "ana@example.com", "11987654321")
        activity.send(LeadType.WHATSAPP)
        // Waits for the started activity, which only comes once the lead has been handled.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val whatsApp = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("wa.me" to "/5521990002000", whatsApp.host to whatsApp.path)
        val message = storedLeads().single()["message"].asString
        // The text query parameter is exactly the message sent in the lead.
        assertEquals(message, whatsApp.getQueryParameter("text"))
    }

    @Test
    fun `a one-click lead from a legacy result row is confirmed once and sent by the dispatcher`() {
        koin.get<SystemPreferences>().saveLead(Lead().apply { name = "Bia"; email = "bia@example.com"; phone = "21988887777" })
        // The result page switched off: the home's result tab is the legacy list.
        loadKoinModules(module {
            single<RemoteConfigProvider> { object : RemoteConfigProvider { override fun cachedValues() = RemoteConfigData(mapOf(RemoteConfigKeys.RP_SDK_ENABLED to false)) } }
        })
        // The saved filters, rental in Curitiba, drive both the load below and the home's list;
        // the first row's listing is the one the lead must name.
        koin.get<SaveFilterParamsInteractor>().execute(FilterParams.Builder("RENTAL").withAddressCity("Curitiba").build())
        // Loads the same first page, to know which listing the first row shows.
        val first = runBlocking { (koin.get<ListingsRepository<Listing>>().load(1, null, null) as ResultWrapper.Success<*>).value.resultListings.listings.first() as Listing }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = home.findViewById<RecyclerView>(R.id.main_list_recycler)!!
        waitUntil { rows.childCount > 0 }
        rows.getChildAt(0).findViewById<View>(R.id.main_list_item_contact)!!.performClick()
        // Idling lets the confirmation dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming starts LeadDispatcherActivity instead of sending from the list itself.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(LeadDispatcherActivity::class.java.name, intent.component!!.className)
        // After the confirmation the one-click alert is recorded as seen.
        assertTrue(koin.get<SystemPreferences>().hasOneClickLeadScreenAlertSeen())

        // Built from the captured intent without being made visible, as the form is.
        val dispatcher = Robolectric.buildActivity(LeadDispatcherActivity::class.java, intent).create().start().resume().get()
        // Finish is the state the dispatcher reaches after its lead is sent.
        waitUntil { dispatcher.viewModel.stateFlow.value == LeadState.Finish }
        val lead = storedLeads().single()
        // The rental filters give RENT in the request, for the first row's listing id.
        assertEquals(first.id to "RENT", lead["listingId"].asString to lead["transactionType"].asString)
        assertEquals("Bia" to "bia@example.com", lead["name"].asString to lead["email"].asString)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
