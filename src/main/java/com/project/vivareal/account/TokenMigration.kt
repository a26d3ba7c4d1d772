/*
 * Copies a legacy session token into the account repository at most once, then deletes it from the
 * old preferences.
 */
package com.project.vivareal.account

import android.content.Context
import com.jalderex.core.domain.repository.AccountRepository
import org.koin.java.KoinJavaComponent

/** Moves a session token kept by older versions of the app into the account repository. */
class TokenMigration {

    fun migrate(context: Context, sourceScreen: String) {
        val legacy = context.getSharedPreferences(LEGACY_PREFERENCES, Context.MODE_PRIVATE)
        // With no stored token there is nothing to do. The token is removed even when a session
        // already exists, so the existing login wins and the migration does not repeat.
        val token = legacy.getString(LEGACY_TOKEN, null) ?: return
        val accountRepository = KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java)
        if (!accountRepository.isLogged()) accountRepository.saveAccessToken(token)
        legacy.edit().remove(LEGACY_TOKEN).apply()
    }

    private companion object {
        const val LEGACY_PREFERENCES = "user_preferences"
        const val LEGACY_TOKEN = "access_token"
    }
}
