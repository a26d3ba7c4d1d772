/*
 * Retrofit declarations for Google sign-in, with the same three calls, bodies and queries as the
 * Facebook variant, on the google paths.
 */
package com.jalderex.core.data.datasource.cloud.account

import com.jalderex.core.domain.entity.account.response.SessionResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The accounts API for Google sign-in; each body carries the Google access_token. */
interface AccountGoogleCloudRepository {

    @POST("v1/social/google/email")
    fun emailConfirmation(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<SessionResponse>

    /**
     * Returns Unit, so whether the account exists shows only as the call succeeding or failing;
     * the email and login calls return a session.
     */
    @POST("v1/social/google/exists")
    fun checkIfAccountExists(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<Unit>

    @POST("v1/social/google/login")
    fun login(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<SessionResponse>
}
