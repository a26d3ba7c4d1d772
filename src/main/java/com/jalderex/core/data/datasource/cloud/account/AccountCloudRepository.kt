/*
 * Retrofit declarations for the accounts backend. Most calls take alias and source query
 * parameters; signUp takes only source, and sendLGPDConsent takes neither. Every call returns an
 * RxJava Observable except refreshToken, which returns a plain Call.
 */
package com.jalderex.core.data.datasource.cloud.account

import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.entity.account.request.UserUpdateProfileRequest
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.entity.account.response.UserResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** The accounts API: e-mail sessions, profile, password and consent. */
interface AccountCloudRepository {

    /**
     * The request bodies of these four calls are untyped string maps, so key names are not checked
     * at compile time.
     */
    @POST("v1/users/me/password")
    fun changePassword(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<Unit>

    @POST("v1/users/email/confirmation")
    fun confirmEmail(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<Unit>

    @POST("v1/users/password/confirmation")
    fun confirmPassword(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<Unit>

    @POST("v1/users/password/reset")
    fun resetPassword(@Body request: Map<String, String>, @Query("alias") alias: String, @Query("source") source: String): Observable<Unit>

    /**
     * A GET with only the two query parameters; updateProfile returns the same UserResponse type.
     */
    @GET("v1/users/me")
    fun loadProfile(@Query("alias") alias: String, @Query("source") source: String): Observable<UserResponse>

    /**
     * Form-encoded, so the credentials travel in the body as username, password and grant_type
     * fields, while alias and source stay in the URL.
     */
    @FormUrlEncoded
    @POST("v1/oauth/token")
    fun login(
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Query("alias") alias: String,
        @Query("source") source: String
    ): Observable<SessionResponse>

    /**
     * Sends no body and no token parameter; nothing here identifies the session apart from headers
     * the client adds.
     */
    @POST("v1/oauth/logout")
    fun logout(@Query("alias") alias: String, @Query("source") source: String): Observable<Unit>

    /**
     * grant_type is fixed in the path string, and Retrofit appends alias and source to it.
     * Returning a Call lets callers run the refresh synchronously with execute().
     */
    @FormUrlEncoded
    @POST("v1/oauth/token?grant_type=refresh_token")
    fun refreshToken(@Field("refresh_token") refreshToken: String, @Query("alias") alias: String, @Query("source") source: String): Call<SessionResponse>

    /**
     * Sends source only, with no alias.
     */
    @POST("v1/users")
    fun signUp(@Body request: UserRequest, @Query("source") source: String): Observable<Unit>

    @PUT("v1/users/me")
    fun updateProfile(@Body request: UserUpdateProfileRequest, @Query("alias") alias: String, @Query("source") source: String): Observable<UserResponse>

    @POST("v1/users/me/privacy-terms")
    fun sendLGPDConsent(@Body privacyTermsOptIn: PrivacyTermsOptIn): Observable<Unit>
}
