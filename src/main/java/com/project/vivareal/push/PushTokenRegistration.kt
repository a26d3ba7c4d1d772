package com.project.vivareal.push

import com.jalderex.core.domain.interactor.pushnotification.RegisterPushNotificationTokenInteractor
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

/** Hands a messaging token to the push-token registry. */
object PushTokenRegistration {

    /** Blocks until done: Firebase hands new tokens over on its own background thread. */
    @JvmStatic
    fun register(token: String) = runBlocking {
        // Resolved from Koin on each call, so Koin must be started before the first token arrives.
        KoinJavaComponent.get<RegisterPushNotificationTokenInteractor>(RegisterPushNotificationTokenInteractor::class.java)
            .execute(token)
    }
}
