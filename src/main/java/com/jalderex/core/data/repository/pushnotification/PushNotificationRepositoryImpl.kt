/*
 * Forwards push-token registration and deletion to the cloud source without change. Registration
 * returns the raw Retrofit response, so callers can read its status. Deletion gives the caller
 * nothing back, though an exception thrown by the cloud call still propagates.
 */
package com.jalderex.core.data.repository.pushnotification

import com.jalderex.core.data.datasource.cloud.pushnotification.PushNotificationCloudRepository
import com.jalderex.core.domain.entity.notification.request.PushNotificationRequest
import com.jalderex.core.domain.repository.pushnotification.PushNotificationRepository
import retrofit2.Response

class PushNotificationRepositoryImpl(
    private val cloud: PushNotificationCloudRepository
) : PushNotificationRepository {

    override suspend fun registerPushNotificationToken(request: PushNotificationRequest): Response<*> =
        cloud.registerPushNotificationToken(request)

    override suspend fun deletePushNotificationToken(product: String, cuid: String) {
        cloud.deletePushNotificationToken(product, cuid)
    }
}
