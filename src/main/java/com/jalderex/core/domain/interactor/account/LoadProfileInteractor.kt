/*
 * Loads the user's profile only when the repository reports a logged-in user, and otherwise fails
 * with UserNotLoggedException.
 */
package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

class LoadProfileInteractor(private val accountRepository: AccountRepository) {

    /**
     * isLogged() is read when execute is called, not when the returned Observable is subscribed.
     */
    fun execute(forceCacheUpdate: Boolean = false): Observable<UserResponse> =
            if (accountRepository.isLogged())
                accountRepository.loadProfile(forceCacheUpdate)
            else
                Observable.error(AccountException.UserNotLoggedException())

}
