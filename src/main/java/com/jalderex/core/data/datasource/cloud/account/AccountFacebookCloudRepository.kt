/*
 * Retrofit declarations for Facebook sign-in: an existence check, login and e-mail confirmation,
 * each with a string-map body plus alias and source queries.
 */
package com.jalderex.core.data.datasource.cloud.account

import com.jalderex.core.domain.entity.account.response.SessionResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The accounts API for Facebook sign-in; each body carries the Facebook access_token. */
interface AccountFacebookCloudRepository {

    /**
     * Returns a session, as login does. The existence check returns Unit, so only success or
     * failure carries its answer.
     */
    @POST("v1/social/facebook/email")
    fun emailConfirmation(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<SessionResponse>

    @POST("v1/social/facebook/exists")
    fun checkIfAccountExists(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<Unit>

    @POST("v1/social/facebook/login")
    fun login(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<SessionResponse>
}
