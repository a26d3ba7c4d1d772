package com.project.vivareal.push

import com.google.firebase.messaging.FirebaseMessagingService
import unnamed.FirebaseMessagingTokenListener

/** Firebase Cloud Messaging's entry point: each new messaging token goes to the token listener. */
class PushMessagingService : FirebaseMessagingService() {

    /**
     * Firebase calls this whenever the token changes, so the registry hears of each new token.
     */
    override fun onNewToken(token: String) {
        // No FirebaseMessaging instance is at hand here (nor needed to register the token).
        FirebaseMessagingTokenListener(null).onNewToken(token)
    }
}
