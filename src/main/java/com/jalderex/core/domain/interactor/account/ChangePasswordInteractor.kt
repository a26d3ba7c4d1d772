/*
 * Checks a requested password change locally, in a fixed order, and only then asks the repository
 * to apply it. A 403 from the server becomes a current-password exception, and every other failure
 * passes through unchanged.
 */
package com.jalderex.core.domain.interactor.account

import com.google.gson.Gson
import com.jalderex.core.domain.entity.account.PasswordError
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import retrofit2.HttpException

class ChangePasswordInteractor(private val accountRepository: AccountRepository,
                               private val validatePasswordInteractor: ValidatePasswordInteractor) {

    fun execute(currentPassword: String, newPassword: String, confirmPassword: String): Observable<Unit> {
        // The new password's validity is checked first, so input that is both invalid and
        // unconfirmed reports PasswordInvalidException rather than a mismatch.
        return if (!validatePasswordInteractor.execute(newPassword))
            Observable.error(AccountException.PasswordInvalidException())
        else if (newPassword != confirmPassword) {
            Observable.error(AccountException.NewPasswordMatchesException())
        } else if (currentPassword == newPassword) {
            Observable.error(AccountException.SamePasswordException())
        } else {
            accountRepository.changePassword(currentPassword, newPassword).onErrorResumeNext { error: Throwable ->
                if (error is HttpException) {
                    // response() may be null, hence the safe calls; a null response gives a null
                    // code, matches no branch, and the original error is re-emitted below.
                    val response = error.response()
                    // The body is parsed for every HTTP error but used only on 403; a missing, empty
                    // or non-JSON body makes errorBody null.
                    val errorBody = runCatching { Gson().fromJson(response?.errorBody()?.string(), PasswordError::class.java) }.getOrNull()

                    when (response?.code()) {
                        // 403 means the current password was rejected, and the server's message, if
                        // any, is forwarded.
                        403 -> return@onErrorResumeNext Observable.error(errorBody?.error?.let { AccountException.CurrentPasswordInvalidException(it) }
                                ?: AccountException.CurrentPasswordInvalidException())
                    }
                }
                Observable.error(error)
            }
        }
    }
}
