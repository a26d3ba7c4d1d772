package com.jalderex.core.domain.interactor.account

import com.google.gson.Gson
import com.jalderex.core.domain.entity.account.FieldErrors
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import retrofit2.HttpException

/**
 * Validates the email pair locally before asking the repository to change the address, and maps
 * the known HTTP failures to AccountException types.
 */
class ChangeFacebookEmailInteractor(private val validateEmailInteractor: ValidateEmailInteractor, private val accountRepository: AccountRepository) {

    fun execute(email: String, emailConfirm: String, facebookToken: String): Observable<SessionResponse> {
        // The match check runs before format validation, so a mismatched pair reports
        // SameEmailException even when either address is malformed.
        return if (email != emailConfirm) {
            Observable.error(AccountException.SameEmailException())
        } else if (!validateEmailInteractor.execute(email)) {
            Observable.error(AccountException.EmailInvalidException())
        } else
            accountRepository.changeFacebookEmail(email, facebookToken).onErrorResumeNext { error: Throwable ->
                if (error is HttpException) {
                    val response = error.response()
                    // Parsed before checking the status, so every HTTP error body is read here; a
                    // missing, empty or non-JSON body makes errorBody null.
                    val errorBody = runCatching { Gson().fromJson(response?.errorBody()?.string(), FieldErrors::class.java) }.getOrNull()

                    when (response?.code()) {
                        // A 400 whose body carries no error message, or no body, still yields an
                        // exception, with an empty string as its message.
                        400 -> return@onErrorResumeNext Observable.error(AccountException.EmailAlreadyExistsException(errorBody?.error
                                ?: ""))
                        422 -> return@onErrorResumeNext Observable.error(AccountException.EmailNotVerifiedException())
                    }
                }
                // Non-HTTP errors and unmapped status codes pass through unchanged.
                Observable.error(error)
            }
    }
}
