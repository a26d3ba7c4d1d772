/*
 * Logs in with a Google token when the repository reports an account for it, and otherwise asks
 * the repository to confirm the given email with that token.
 */
package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

class LoginGoogleInteractor(private val accountRepository: AccountRepository) {

	fun execute(googleToken: String, email: String): Observable<SessionResponse> {
		// The email is used only on the not-exists branch, and errors from the existence check are
		// passed on without mapping.
		return accountRepository.checkIfGoogleAccountExists(googleToken)
				.flatMap { exists ->
					if (exists) accountRepository.loginGoogle(googleToken)
					else accountRepository.confirmGoogleEmail(email, googleToken)
				}
	}
}
