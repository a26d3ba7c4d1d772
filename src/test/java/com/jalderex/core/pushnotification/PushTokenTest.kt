/*
 * Checks push-token registration and removal against GandalfApi's state in StandInBackend. The
 * register and delete interactors share one cloud repository, one local store on the stack's
 * preferences and one CUID interactor. GandalfApi.pushTokens is keyed by the client's product and
 * the CUID, and GandalfApi.registrations counts the registrations that reached the backend.
 */
package com.jalderex.core.pushnotification

import backend.GandalfApi
import com.jalderex.core.AccountStack
import com.jalderex.core.data.datasource.cloud.pushnotification.PushNotificationCloudRepository
import com.jalderex.core.data.datasource.local.CommonLocalRepository
import com.jalderex.core.data.datasource.local.pushnotification.PushNotificationLocalStore
import com.jalderex.core.data.repository.CommonRepositoryImpl
import com.jalderex.core.data.repository.pushnotification.PushNotificationRepositoryImpl
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.pushnotification.DeletePushNotificationTokenInteractor
import com.jalderex.core.domain.interactor.pushnotification.RegisterPushNotificationTokenInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.test.core.app.ApplicationProvider

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val stack = AccountStack()

    @After
    fun tearDown() = stack.close()

    @Test
    fun tokenIsRegisteredOnlyWhenLoggedInAndAtMostOnceADay() = runBlocking {
        val repository = PushNotificationRepositoryImpl(stack.retrofit("gandalf").create(PushNotificationCloudRepository::class.java))
        val store = PushNotificationLocalStore(sharedPreferences = stack.preferences)
        val cuid = GetCUIDInteractor(CommonRepositoryImpl(CommonLocalRepository(stack.preferences, ApplicationProvider.getApplicationContext())))
        val register = RegisterPushNotificationTokenInteractor(repository, store, stack.accountRepository, cuid, stack.client)
        val delete = DeletePushNotificationTokenInteractor(repository, store, cuid, stack.client)
        // Built the same way as the backend's map key, so the lookups below find this device's
        // entry.
        val key = "${stack.client.portal.product}:${cuid.execute()}"
        // The counter is read as a baseline because it is shared across the process and may
        // already be above zero.
        val before = GandalfApi.registrations.get()

        register.execute("abc")
        // Without a login, the register call leaves no token on the backend.
        assertNull(GandalfApi.pushTokens[key])

        stack.loggedInUser()
        register.execute("abc")
        // The repeated call on the same day is held back, so the counter rises by one and not by
        // two.
        register.execute("abc")
        // The backend stores the given token with a gcm- prefix.
        assertEquals("gcm-abc", GandalfApi.pushTokens.getValue(key).token)
        assertEquals(before + 1, GandalfApi.registrations.get())

        delete.execute()
        // Delete removes the backend entry for this key.
        assertNull(GandalfApi.pushTokens[key])
        // Registering again straight after delete goes through on the same day, so deletion also
        // resets the once-a-day limit.
        register.execute("def")
        assertEquals("gcm-def", GandalfApi.pushTokens.getValue(key).token)
    }
}
