/*
 * Login outcomes: a loading flag, the signed-in user, or the error with the provider it came from.
 */
package com.project.vivareal.user

import com.project.vivareal.pojos.User

/** The outcome of a login. */
sealed class LoginState {
    data class Loading(val isLoading: Boolean) : LoginState()
    data class Success(val user: User) : LoginState()
    data class Error(val error: Throwable, val provider: String) : LoginState()
}
