package com.jalderex.core.domain.repository.deleteaccount

/** Deletes the logged-in user's account, telling the server where the request comes from. */
interface DeleteAccountRepository {
    /**
     * ip, origin and userAgent describe the requester, and none of them is optional.
     */
    suspend fun deleteAccount(ip: String, origin: String, userAgent: String)
}
