/*
 * Registers or removes the push token for a product and cuid. Registration returns the raw
 * Retrofit Response, so callers must inspect its status.
 */
package com.jalderex.core.domain.repository.pushnotification

import com.jalderex.core.domain.entity.notification.request.PushNotificationRequest
import retrofit2.Response

interface PushNotificationRepository {
    suspend fun registerPushNotificationToken(request: PushNotificationRequest): Response<*>
    suspend fun deletePushNotificationToken(product: String, cuid: String)
}
