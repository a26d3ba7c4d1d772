package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

/** Closes the session on the server, then forgets it on the device. */
class LogoutInteractor(private val accountRepository: AccountRepository) {

    /**
     * Emits Unit on success; a failure reaches callers as the Observable's error.
     */
    fun execute(): Observable<Unit> = accountRepository.logout()
}
