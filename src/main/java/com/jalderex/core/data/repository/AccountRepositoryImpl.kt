/*
 * Implements the account repository by sending authentication and profile requests to the email,
 * Google and Facebook cloud sources and mirroring their results into a local store. Almost every
 * cloud call gets the portal alias and source from the shared client; LGPD consent sends neither
 * and sign-up sends only the source. Logins and social email confirmations save the access token,
 * refresh token and login type in doOnNext, so nothing is stored until a caller subscribes and a
 * value arrives. isLogged and getAccessToken read only that stored token, and refreshToken depends
 * on a refresh token saved earlier.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.account.AccountCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountFacebookCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountGoogleCloudRepository
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.account.LoginType
import com.jalderex.core.domain.entity.account.PrivacyTermsOptIns
import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.entity.account.request.UserUpdateProfileRequest
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import retrofit2.HttpException

class AccountRepositoryImpl(
    private val cloud: AccountCloudRepository,
    private val local: AccountLocalRepository,
    private val googleCloud: AccountGoogleCloudRepository,
    private val facebookCloud: AccountFacebookCloudRepository,
    private val client: Client
): AccountRepository {

    /**
     * Calls the same Facebook emailConfirmation endpoint as confirmFacebookEmail, but stores
     * nothing from the returned session, so the saved tokens and login type stay as they were.
     */
    override fun changeFacebookEmail(email: String, facebookToken: String): Observable<SessionResponse> {
        val request = mapOf(
            "access_token" to facebookToken,
            "email" to email
        )

        return facebookCloud.emailConfirmation(request, client.portal.alias, client.portal.source)
    }

    override fun changePassword(currentPassword: String, newPassword: String): Observable<Unit> {
        val request = mapOf(
            "newPassword" to newPassword,
            "oldPassword" to currentPassword
        )

        return cloud.changePassword(request, client.portal.alias, client.portal.source)
    }

    override fun checkIfFacebookAccountExists(facebookToken: String): Observable<Unit> {
        val request = mapOf(
            "access_token" to facebookToken
        )

        // Unlike the Google check, no status code is turned into a value here, so a missing
        // account reaches the caller as an error.
        return facebookCloud.checkIfAccountExists(request, client.portal.alias, client.portal.source)
    }

    override fun checkIfGoogleAccountExists(googleToken: String): Observable<Boolean> {
        val request = mapOf(
            "access_token" to googleToken
        )

        // Any emitted value becomes true and HTTP 404 becomes false. Other errors, such as a 500
        // or a network failure, are rethrown inside onErrorReturn, so the Observable still ends
        // with that error.
        return googleCloud.checkIfAccountExists(request, client.portal.alias, client.portal.source)
            .flatMap { Observable.just(true) }
            .onErrorReturn {
                if (it is HttpException && it.code() == 404) return@onErrorReturn false
                throw it
            }
    }

    override fun confirmEmail(token: String): Observable<Unit> {
        val request = mapOf(
            "token" to token
        )

        return cloud.confirmEmail(request, client.portal.alias, client.portal.source)
            .doOnNext {
                // Records EMAIL as the login type but saves no tokens, so isLogged does not change
                // here.
                local.loginType = LoginType.EMAIL
            }
    }

    override fun confirmFacebookEmail(email: String, facebookToken: String): Observable<SessionResponse> {
        val request = mapOf(
            "access_token" to facebookToken,
            "email" to email
        )

        // Saves the session the same way as loginFacebook, so a successful confirmation leaves the
        // user logged in through Facebook.
        return facebookCloud.emailConfirmation(request, client.portal.alias, client.portal.source)
            .doOnNext {
                local.accessToken = it.accessToken
                local.refreshToken = it.refreshToken
                local.facebookLogin = true
                local.loginType = LoginType.FACEBOOK
            }
    }

    override fun confirmGoogleEmail(email: String, googleToken: String): Observable<SessionResponse> {
        val request = mapOf(
            "access_token" to googleToken,
            "email" to email
        )

        return googleCloud.emailConfirmation(request, client.portal.alias, client.portal.source)
            .doOnNext {
                local.accessToken = it.accessToken
                local.refreshToken = it.refreshToken
                // The flag is false for Google and true only on the Facebook paths, so it
                // separates Facebook from every other login.
                local.facebookLogin = false
                local.loginType = LoginType.GOOGLE
            }
    }

    override fun confirmPassword(password: String, token: String): Observable<Unit> {
        val request = mapOf("password" to password, "token" to token)

        return cloud.confirmPassword(request, client.portal.alias, client.portal.source)
    }

    override fun getAccessToken(): String? = local.accessToken

    /**
     * Only checks that a token is stored. An expired token still counts as logged in.
     */
    override fun isLogged() = local.accessToken != null

    override fun loadProfile(forceReload: Boolean): Observable<UserResponse> {
        return when {
            // Returns the cached user when one exists and no reload is forced. The non-null
            // assertion depends on hasUser being true only when user is set.
            local.hasUser && !forceReload -> Observable.just(local.user!!)
            else -> cloud.loadProfile(client.portal.alias, client.portal.source)
                .doOnNext {
                    local.user = it
                }
        }
    }

    override fun login(email: String, password: String): Observable<SessionResponse> {
        // The fixed "password" string is passed with the credentials on each email login, and the
        // returned tokens replace any stored ones.
        return cloud.login(email, password, "password", client.portal.alias, client.portal.source)
            .doOnNext {
                local.accessToken = it.accessToken
                local.refreshToken = it.refreshToken
                local.loginType = LoginType.EMAIL
            }
    }

    override fun loginFacebook(facebookToken: String): Observable<SessionResponse> {
        val request = mapOf(
            "access_token" to facebookToken
        )

        return facebookCloud.login(request, client.portal.alias, client.portal.source)
            .doOnNext {
                local.accessToken = it.accessToken
                local.refreshToken = it.refreshToken
                local.facebookLogin = true
                local.loginType = LoginType.FACEBOOK
            }
    }

    override fun loginGoogle(googleToken: String): Observable<SessionResponse> {
        val request = mapOf(
            "access_token" to googleToken
        )

        return googleCloud.login(request, client.portal.alias, client.portal.source)
            .doOnNext {
                local.accessToken = it.accessToken
                local.refreshToken = it.refreshToken
                local.facebookLogin = false
                local.loginType = LoginType.GOOGLE
            }
    }

    override fun logout(): Observable<Unit> {
        return cloud.logout(client.portal.alias, client.portal.source)
            .doOnNext {
                // Local account data is cleared only after the cloud logout emits. If that call
                // fails, the stored tokens and login type remain.
                local.deleteAccount()
                local.loginType = LoginType.NONE
            }
    }

    /**
     * Runs synchronously: execute() blocks the calling thread. The stored refresh token must be
     * present, or the non-null assertion throws. A response with no body returns null and leaves
     * the stored tokens unchanged.
     */
    override fun refreshToken() = cloud.refreshToken(
        local.refreshToken!!,
        client.portal.alias,
        client.portal.source
    ).execute().body()?.apply {
        // Inside apply, accessToken and refreshToken refer to the response body's fields, and
        // apply returns that body to the caller.
        local.accessToken = accessToken
        local.refreshToken = refreshToken
    }

    override fun resetPassword(email: String): Observable<Unit> {
        val request = mapOf("email" to email)
        return cloud.resetPassword(request, client.portal.alias, client.portal.source)
    }

    override fun saveAccessToken(token: String): String? {
        local.accessToken = token
        // Returns the value read back from local storage rather than the argument.
        return local.accessToken
    }

    override fun sendLGPDConsent(privacyTermsOptIn: PrivacyTermsOptIn): Observable<Unit> {
        return cloud.sendLGPDConsent(privacyTermsOptIn)
            .doOnNext {
                // Updates the cached user only if one exists. copy keeps every other field and
                // replaces only the opt-ins with the accepted flag.
                local.user = local.user?.copy(
                    privacyTermsOptIns = PrivacyTermsOptIns(privacyTermsOptIn.accepted)
                )
            }
    }

    override fun signUp(request: UserRequest): Observable<Unit> {
        // Sends the portal source without the alias, and sets the EMAIL login type without storing
        // any tokens.
        return cloud.signUp(request, client.portal.source)
            .doOnNext {
                local.loginType = LoginType.EMAIL
            }
    }

    override fun updateProfile(request: UserUpdateProfileRequest): Observable<UserResponse> {
        return cloud.updateProfile(request, client.portal.alias, client.portal.source)
            .doOnNext {
                // Replaces the cached user, so a later loadProfile(false) returns the updated
                // profile without a network call.
                local.user = it
            }
    }
}
