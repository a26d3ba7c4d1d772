package com.project.vivareal.newAccount

/** The outcome of an e-mail sign-up: a field to correct, an error, or the account created. */
sealed class NewAccountState {
    object EmptyUserName : NewAccountState()
    /**
     * Also the state for an invalid or already taken e-mail, not only an empty one.
     */
    object EmptyUserEmail : NewAccountState()
    object PasswordWrongFormat : NewAccountState()
    data class Error(val error: Throwable) : NewAccountState()
    object Success : NewAccountState()
}
