/*
 * Registers the device's push token with the server, but only for a logged-in account and when the
 * local store says registration is due. The prefixed token, device CUID and client product go into
 * one request. Only a successful response stores the registration date, and any exception is
 * swallowed.
 */
package com.jalderex.core.domain.interactor.pushnotification

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.local.pushnotification.PushNotificationLocalStore
import com.jalderex.core.domain.entity.notification.request.PushNotificationRequest
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.repository.AccountRepository
import com.jalderex.core.domain.repository.pushnotification.PushNotificationRepository

class RegisterPushNotificationTokenInteractor (
    private val pushNotificationRepository: PushNotificationRepository,
    private val pushNotificationLocalStore: PushNotificationLocalStore,
    private val accountRepository: AccountRepository,
    private val cuidInteractor: GetCUIDInteractor,
    private val client: Client
){

    suspend fun execute(token: String) {
        try {
            // isLogged runs first, so shouldRegisterToken is not consulted for a logged-out
            // account.
            if (accountRepository.isLogged() && pushNotificationLocalStore.shouldRegisterToken()) {
                // A token abc123 is sent as gcm-abc123.
                val prefixedToken = "gcm-$token"
                val cuid = cuidInteractor.execute()
                val request = PushNotificationRequest(
                    token = prefixedToken,
                    deviceId = cuid,
                    product = client.portal.product
                )
                val registered = pushNotificationRepository.registerPushNotificationToken(request)
                // An unsuccessful response leaves the stored date untouched.
                if (registered.isSuccessful) {
                    pushNotificationLocalStore.saveDateRegisterToken()
                }
            }
        } catch (exception: Exception) {
            // Registration failures are ignored
        }
    }

}
