/*
 * Keeps the session tokens, the login kind and the user's profile in SharedPreferences, and each
 * property reads or writes its key on every access. Writes go through edit, which applies them in
 * memory at once and saves them to disk in the background. deleteAccount clears the session keys
 * and, when the login was through Facebook, also logs out of the SDK.
 */
package com.jalderex.core.data.datasource.local.account

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.jalderex.core.data.repository.FacebookSocialRepositoryImpl
import com.jalderex.core.domain.entity.account.LoginType
import com.jalderex.core.domain.entity.account.response.UserResponse

/**
 * These are the stored key names; renaming one strands any value already saved under the old name.
 */
private const val KEY_ACCESS_TOKEN = "account_access_token"
private const val KEY_REFRESH_TOKEN = "account_refresh_token"
private const val KEY_FACEBOOK_LOGIN = "account_facebook_login"
private const val KEY_LOGIN_TYPE = "account_login_type"
private const val KEY_USER = "account_user"

/** The session (tokens, how it was opened) and the cached profile, in SharedPreferences. */
class AccountLocalRepository(
    private val sharedPreferences: SharedPreferences,
    private val facebookSocialRepository: FacebookSocialRepositoryImpl
) {

    /**
     * Assigning null removes the key, because putString with a null value acts as a remove.
     */
    var accessToken: String?
        get() = sharedPreferences.getString(KEY_ACCESS_TOKEN, null)
        set(value) = sharedPreferences.edit { putString(KEY_ACCESS_TOKEN, value) }

    var refreshToken: String?
        get() = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)
        set(value) = sharedPreferences.edit { putString(KEY_REFRESH_TOKEN, value) }

    var facebookLogin: Boolean
        get() = sharedPreferences.getBoolean(KEY_FACEBOOK_LOGIN, false)
        set(value) = sharedPreferences.edit { putBoolean(KEY_FACEBOOK_LOGIN, value) }

    /**
     * A missing value reads as NONE, but valueOf throws if the stored name no longer matches any
     * LoginType constant.
     */
    var loginType: LoginType
        get() = sharedPreferences.getString(KEY_LOGIN_TYPE, null)?.let { LoginType.valueOf(it) } ?: LoginType.NONE
        set(value) = sharedPreferences.edit { putString(KEY_LOGIN_TYPE, value.name) }

    /**
     * Each read parses the stored string with a new Gson, so it returns a fresh object. Changes to
     * that object are not saved until it is assigned back, and assigning null clears the key.
     */
    var user: UserResponse?
        get() = sharedPreferences.getString(KEY_USER, null)?.let { Gson().fromJson(it, UserResponse::class.java) }
        set(value) = sharedPreferences.edit { putString(KEY_USER, value?.let { Gson().toJson(it) }) }

    /**
     * Only checks that the JSON string exists; it does not parse it.
     */
    val hasUser: Boolean
        get() = sharedPreferences.getString(KEY_USER, null) != null

    /** Forgets the session and the profile; a Facebook session is closed in the SDK too. */
    fun deleteAccount() {
        // facebookLogin must be read before its key is removed below; in the other order the
        // Facebook session would never be closed.
        if (facebookLogin) facebookSocialRepository.logout()
        sharedPreferences.edit {
            remove(KEY_ACCESS_TOKEN)
            remove(KEY_REFRESH_TOKEN)
            remove(KEY_FACEBOOK_LOGIN)
            remove(KEY_USER)
        }
    }
}
