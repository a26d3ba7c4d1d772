package com.project.vivareal.task

import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.pojos.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/**
 * Email and password login in the background; the profile (id, name) is read as the social logins
 * do and the user kept on success. [onResult] then hears, on the main thread, null or the error.
 */
class UserLoginTask @JvmOverloads constructor(private val user: User, private val onResult: (Throwable?) -> Unit = {}) {

    fun execute() {
        // Both are resolved from the global Koin context on each execute, not when the task is
        // built.
        val accountRepository = KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java)
        val preferences = KoinJavaComponent.get<SystemPreferences>(SystemPreferences::class.java)
        // A missing email or password is sent as an empty string, and the repository's answer
        // decides the failure.
        accountRepository.login(user.email.orEmpty(), user.password.orEmpty())
            .flatMap { accountRepository.loadProfile(true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                preferences.saveUser(user.apply { id = profile.uuid; name = profile.name; password = null; provider = "EMAIL" })
                // The user is saved with the profile's id and name, no password and provider EMAIL
                // before the listener is told.
                onResult(null)
            }, { ErrorHandler.recordException(it); onResult(it) })
    }
}
