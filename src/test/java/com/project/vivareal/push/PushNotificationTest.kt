package com.project.vivareal.push

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.GandalfApi
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.AppStart
import com.project.vivareal.VivaApplication
import com.project.vivareal.util.deeplinking.Router
import org.junit.After
import org.junit.Assert.assertEquals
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
        Router(app).route(mapOf("channel" to "", "source" to Router.SOURCE_PUSH, "id" to "2500001"))

        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "daltanex://daltanex.com.br/ldp-sdk/", started.action to started.dataString)
        assertEquals("2500001", started.getStringExtra("extra-listing-id"))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun `a new messaging token registers for a logged-in user once a day and not for a guest`() {
        val service = Robolectric.setupService(PushMessagingService::class.java)
        val before = GandalfApi.registrations.get()
        service.onNewToken("guest")
        assertEquals(before, GandalfApi.registrations.get())

        val accounts = KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java)
        val email = "push-${System.nanoTime()}@example.com"
        accounts.signUp(UserRequest("Ana Lima", email, "secret1")).blockingFirst()
        accounts.login(email, "secret1").blockingFirst()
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
