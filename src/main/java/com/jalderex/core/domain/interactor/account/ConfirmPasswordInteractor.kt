/*
 * Sets a new password with a token once the two entries match and the new one passes validation.
 * The repository's result and errors are returned as they come.
 */
package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

class ConfirmPasswordInteractor(
  private val accountRepository: AccountRepository,
  private val passwordInteractor: ValidatePasswordInteractor) {

  fun execute(newPassword: String, confirmPassword: String, token: String): Observable<Unit> {
    // Unlike ChangePasswordInteractor, the match is checked before validity, so a mismatched
    // invalid password reports NewPasswordMatchesException.
    return if (newPassword != confirmPassword) {
      Observable.error(AccountException.NewPasswordMatchesException())
    } else if (passwordInteractor.execute(newPassword)) {
      accountRepository.confirmPassword(newPassword, token)
    } else {
      Observable.error(AccountException.PasswordInvalidException())
    }
  }
}
