/*
 * Confirms an email with the given token through the repository, replacing a 403 failure with
 * ExpiredTokenExceptions and passing any other error on untouched.
 */
package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import retrofit2.HttpException

class ConfirmEmailInteractor(private val accountRepository: AccountRepository) {

    fun execute(token: String): Observable<Unit> {
        return accountRepository.confirmEmail(token).onErrorResumeNext { error: Throwable ->
            if (error is HttpException) {
                val response = error.response()
                // Only 403 is mapped; any other code, or a null response, falls out of the when to
                // the rethrow below.
                when (response?.code()) {
                    403 -> return@onErrorResumeNext Observable.error(AccountException.ExpiredTokenExceptions())
                }

            }
            Observable.error(error)
        }
    }
}
