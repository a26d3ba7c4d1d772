package com.project.vivareal.task

import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.pojos.User
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/** Email and password login in the background; the user is kept on success. */
class UserLoginTask(private val user: User) {

    fun execute() {
        val accountRepository = KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java)
        val preferences = KoinJavaComponent.get<SystemPreferences>(SystemPreferences::class.java)
        accountRepository.login(user.email.orEmpty(), user.password.orEmpty())
            .subscribeOn(Schedulers.io())
            .subscribe({ preferences.saveUser(user.apply { password = null; provider = "EMAIL" }) }, ErrorHandler::recordException)
    }
}
