/*
 * Unregisters this device's push token on the server, keyed by the client's product and the device
 * CUID. It then clears the locally stored registration date.
 */
package com.jalderex.core.domain.interactor.pushnotification

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.local.pushnotification.PushNotificationLocalStore
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.repository.pushnotification.PushNotificationRepository

class DeletePushNotificationTokenInteractor (
    private val pushNotificationRepository: PushNotificationRepository,
    private val pushNotificationLocalStore: PushNotificationLocalStore,
    private val cuidInteractor: GetCUIDInteractor,
    private val client: Client
){

    suspend fun execute() {
        try {
            val cuid = cuidInteractor.execute()
            pushNotificationRepository.deletePushNotificationToken(client.portal.product, cuid)
            pushNotificationLocalStore.resetDate()
        } catch (exception: Exception) {
            // The date is cleared even when the CUID lookup or the server call throws, so local
            // state resets whatever the server outcome.
            pushNotificationLocalStore.resetDate()
        }
    }

}
