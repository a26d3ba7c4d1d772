/*
 * Covers push handling in the full VivaApplication with the backend started once per class. It
 * tests Router sending a push payload to a listing, the broadcast receiver turning a push intent
 * into a notification, the quick-lead action and token registration in PushMessagingService. The
 * push helper sends the broadcast and polls the notification manager's shadow for up to a hundred
 * rounds of 50 ms. It returns the first posted notification, or null. Leads.received and the
 * GandalfApi counters serve as the record of what reached the backend.
 */
package com.project.vivareal.push

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.GandalfApi
import backend.Leads
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.AppStart
import com.project.vivareal.VivaApplication
import com.project.vivareal.pojos.Lead
import com.project.vivareal.util.deeplinking.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class PushNotificationTest {

    @After
    fun tearDown() = AppStart.stop()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun `a tapped push link opens the listing's detail page`() {
        FirebaseRemoteConfig.getInstance().fetchAndActivateNow()
        // Remote config is fetched and activated first. A payload from the push source with a
        // listing id then routes straight to that listing's detail screen.
        Router(app).route(mapOf("channel" to "", "source" to Router.SOURCE_PUSH, "id" to "2500001"))

        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "daltanex://daltanex.com.br/ldp-sdk/", started.action to started.dataString)
        assertEquals("2500001", started.getStringExtra("extra-listing-id"))
        // The intent is started from the application context, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    private fun push(link: String?): android.app.Notification? {
        // Picasso takes its context from a provider that the host does not start.
        runCatching { com.squareup.picasso.Picasso.setSingletonInstance(com.squareup.picasso.Picasso.Builder(app).build()) }
        // setPackage limits the broadcast to this app. p_dl carries the deep link, or null for a
        // plain alert.
        app.sendBroadcast(Intent("com.project.vivareal.PUSHIOPUSH").setPackage(app.packageName)
            .putExtra("alert", "Novos imóveis na sua busca").putExtra("p_dl", link))
        val manager = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        for (i in 0 until 100) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            // Returns as soon as any notification is posted, so only the first one is inspected.
            manager.allNotifications.firstOrNull()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun `a push without a listing posts the plain alert`() {
        val notification = push(null)!!
        assertEquals("Novos imóveis na sua busca", notification.extras.getString(android.app.Notification.EXTRA_TEXT))
        // Null actions count as zero, so a notification without an actions array passes the same
        // way as one with an empty array.
        assertEquals(0, notification.actions?.size ?: 0)
    }

    @Test
    fun `a push with a stand-in listing posts the listing's notification with its actions, the quick lead only with a saved lead`() {
        // The link asks for favourite, lead and call buttons. No lead is saved in this test, so
        // only the save and call actions are expected.
        val notification = push("realestateapp://push?id=2500001&hasFavoriteButton=1&hasLeadButton=1&hasCallButton=1")!!
        val title = notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString()
        // The title must be non-empty and must differ from the app's own label; the title text
        // itself is passed as the failure message.
        assertTrue(title, title.isNotEmpty() && title != app.getString(app.applicationInfo.labelRes))
        assertEquals(listOf(app.getString(com.project.vivareal.R.string.save), "Ligar"), notification.actions.map { it.title.toString() })
    }

    @Test
    fun `a similar-listings push without similar listings shows nothing and releases its wake lock`() {
        // An id with no similar listings posts nothing, so push returns null, and the latest wake
        // lock must no longer be held.
        assertEquals(null, push("realestateapp://push?id=9999999&destination=similarListings"))
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun `the quick lead of a rental's push goes as a rental`() {
        // A saved lead makes the quick-lead action appear. Clearing Leads.received means any later
        // entry comes from this push.
        VivaApplication.getInstance().getSystemPreferences().saveLead(Lead().apply { name = "Bia"; email = "bia@example.com"; phone = "21988887777" })
        Leads.received.clear()
        // The single action is the quick lead, and sending its PendingIntent submits that lead.
        push("realestateapp://push?id=2500030&hasLeadButton=1")!!.actions.single().actionIntent.send()
        // Waits on past the first lead, long enough to see a second one.
        var after = 0
        // The counter only advances once a lead has arrived. The loop then runs about forty more
        // rounds of 50 ms, so a duplicate lead would show up and make single below fail.
        for (i in 0 until 100) {
            if (Leads.received.isNotEmpty() && after++ == 40) break
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val lead = Leads.received.values.single().second
        // The lead for listing 2500030 must go out with transaction type RENT.
        assertEquals("2500030" to "RENT", lead["listingId"].asString to lead["transactionType"].asString)
    }

    @Test
    fun `a new messaging token registers for a logged-in user once a day and not for a guest`() {
        // No user is logged in yet, so the token "guest" must not add a registration.
        val service = Robolectric.setupService(PushMessagingService::class.java)
        val before = GandalfApi.registrations.get()
        service.onNewToken("guest")
        assertEquals(before, GandalfApi.registrations.get())

        val accounts = KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java)
        // nanoTime makes each email unique, so sign-up does not collide with an account made
        // earlier against the same backend.
        val email = "push-${System.nanoTime()}@example.com"
        accounts.signUp(UserRequest("Ana Lima", email, "secret1")).blockingFirst()
        accounts.login(email, "secret1").blockingFirst()
        // Two new tokens in a row add one registration, not two. The stored token is the first one
        // with a gcm- prefix, and the second is not sent.
        service.onNewToken("first")
        service.onNewToken("second")
        assertEquals(before + 1, GandalfApi.registrations.get())
        assertTrue(GandalfApi.pushTokens.values.any { it.token == "gcm-first" })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
