package com.project.vivareal.core.controllers

import android.content.Context
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.pojos.User

/** The signed-in user: the session comes from the account repository, the profile from the device. */
class UserController(
    private val accountRepository: AccountRepository,
    private val systemPreferences: SystemPreferences
) {
    fun isUserLogged(): Boolean = accountRepository.isLogged()

    /**
     * When logged out, the stored profile is never returned, even if one is still saved.
     */
    fun getUser(): User? = if (isUserLogged()) systemPreferences.loadUser() else null

    /** The local part of a logout (the account repository drops the session with the remote one). */
    fun logout(context: Context) {
        // Clearing the stored user makes later loads give an empty User.
        systemPreferences.saveUser(null)
    }
}
