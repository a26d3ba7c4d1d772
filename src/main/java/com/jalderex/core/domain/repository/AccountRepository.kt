/*
 * Contract for the account operations. Server calls return RxJava Observables, while the token
 * accessors, refreshToken and isLogged answer synchronously.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.entity.account.request.UserUpdateProfileRequest
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.entity.account.response.UserResponse
import io.reactivex.Observable

/** The user's account: sessions (e-mail, Facebook, Google), profile, password and consent. */
interface AccountRepository {
    fun changeFacebookEmail(email: String, facebookToken: String): Observable<SessionResponse>
    fun changePassword(currentPassword: String, newPassword: String): Observable<Unit>
    fun checkIfFacebookAccountExists(facebookToken: String): Observable<Unit>
    /**
     * Unlike the Facebook check, which only completes or fails, the Google check answers with a
     * Boolean.
     */
    fun checkIfGoogleAccountExists(googleToken: String): Observable<Boolean>
    /**
     * Facebook and Google e-mail confirmation return a new session, unlike confirmEmail and
     * confirmPassword, which only signal completion.
     */
    fun confirmEmail(token: String): Observable<Unit>
    fun confirmFacebookEmail(email: String, facebookToken: String): Observable<SessionResponse>
    fun confirmGoogleEmail(email: String, googleToken: String): Observable<SessionResponse>
    fun confirmPassword(password: String, token: String): Observable<Unit>
    /**
     * Null means no token is available.
     */
    fun getAccessToken(): String?
    fun isLogged(): Boolean
    fun loadProfile(forceReload: Boolean): Observable<UserResponse>
    fun login(email: String, password: String): Observable<SessionResponse>
    fun loginFacebook(facebookToken: String): Observable<SessionResponse>
    fun loginGoogle(googleToken: String): Observable<SessionResponse>
    fun logout(): Observable<Unit>
    /**
     * Synchronous, unlike login: it returns the new session directly, or null.
     */
    fun refreshToken(): SessionResponse?
    fun resetPassword(email: String): Observable<Unit>
    fun saveAccessToken(token: String): String?
    fun sendLGPDConsent(privacyTermsOptIn: PrivacyTermsOptIn): Observable<Unit>
    fun signUp(request: UserRequest): Observable<Unit>
    /**
     * Answers with the updated profile, the same type loadProfile gives.
     */
    fun updateProfile(request: UserUpdateProfileRequest): Observable<UserResponse>
}
