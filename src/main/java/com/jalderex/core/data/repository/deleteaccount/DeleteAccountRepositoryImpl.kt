/*
 * Builds the delete-account body from the caller's ip, origin and user agent, then sends it.
 */
package com.jalderex.core.data.repository.deleteaccount

import com.jalderex.core.data.datasource.cloud.deleteaccount.DeleteAccountCloudRepository
import com.jalderex.core.domain.entity.deleteaccount.DeleteAccountBody
import com.jalderex.core.domain.repository.deleteaccount.DeleteAccountRepository

internal class DeleteAccountRepositoryImpl(
    private val deleteAccountCloudRepository: DeleteAccountCloudRepository
) : DeleteAccountRepository {

    /**
     * The arguments go into DeleteAccountBody in this order; an HTTP failure throws out of this
     * suspend call.
     */
    override suspend fun deleteAccount(ip: String, origin: String, userAgent: String) =
        deleteAccountCloudRepository.deleteAccount(DeleteAccountBody(ip, origin, userAgent))
}
