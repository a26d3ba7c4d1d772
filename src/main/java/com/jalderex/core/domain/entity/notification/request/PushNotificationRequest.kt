/*
 * Push registration payload; only the token may be omitted, and it defaults to null.
 */
package com.jalderex.core.domain.entity.notification.request

data class PushNotificationRequest(
        val token: String? = null,
        val deviceId: String,
        val product: String
)
