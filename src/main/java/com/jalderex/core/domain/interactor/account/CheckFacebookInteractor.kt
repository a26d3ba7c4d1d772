/*
 * Asks the repository whether a Facebook account exists for the token, and turns two HTTP statuses
 * into account exceptions: 422 into EmailNotVerifiedException and 404 into
 * FacebookNotExistsException.
 */
package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import retrofit2.HttpException

class CheckFacebookInteractor(private val accountRepository: AccountRepository) {

    fun execute(facebookToken: String): Observable<Unit> {
        return accountRepository.checkIfFacebookAccountExists(facebookToken).onErrorResumeNext { error: Throwable ->
            if (error is HttpException) {
                val errorResponse = error.response()
                // A null response yields a null code that matches neither status; such errors,
                // other statuses and non-HTTP errors all reach the final line unchanged.
                if (errorResponse?.code() == 422) {
                    return@onErrorResumeNext Observable.error(AccountException.EmailNotVerifiedException())
                } else if (errorResponse?.code() == 404) {
                    return@onErrorResumeNext Observable.error(AccountException.FacebookNotExistsException())
                }
            }
            Observable.error(error)
        }
    }
}
