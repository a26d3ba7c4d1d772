/*
 * Registers and removes the current device's push token for the logged-in user.
 */
package com.jalderex.core.data.datasource.cloud.pushnotification

import com.jalderex.core.domain.entity.notification.request.PushNotificationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query

/** Push-token registry of the logged-in user's devices. */
interface PushNotificationCloudRepository {

    /**
     * Returning Response<Unit> means an HTTP error does not throw; callers must check
     * isSuccessful.
     */
    @POST("v1/push-notification/tokens")
    suspend fun registerPushNotificationToken(@Body request: PushNotificationRequest): Response<Unit>

    /**
     * The token to remove is selected by the product and deviceId query parameters, not by the
     * token value.
     */
    @DELETE("v1/push-notification/tokens")
    suspend fun deletePushNotificationToken(@Query("product") product: String, @Query("deviceId") deviceId: String): Response<Unit>
}
