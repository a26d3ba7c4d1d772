/*
 * Retrofit call that deletes the current account, sending a request body along with the DELETE.
 */
package com.jalderex.core.data.datasource.cloud.deleteaccount

import com.jalderex.core.domain.entity.deleteaccount.DeleteAccountBody
import retrofit2.http.Body
import retrofit2.http.HTTP

/** Deletes the logged-in user's account. */
internal interface DeleteAccountCloudRepository {

    @HTTP(method = "DELETE", path = "v1/accounts/me", hasBody = true)
    suspend fun deleteAccount(@Body body: DeleteAccountBody)
}
