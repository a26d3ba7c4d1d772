/*
 * Defines a closed set of account errors, each a data class whose default message can be replaced
 * and is also handed to Exception. Because the base is sealed, a when over AccountException can
 * cover every case without an else branch.
 */
package com.jalderex.core.domain.exception

/**
 * The constructor argument feeds Exception, and each subclass overrides the message property with
 * the same value, so both report one text.
 */
sealed class AccountException(message: String) : Exception(message) {
    /**
     * As data classes, two instances with equal messages compare equal. A custom argument replaces
     * the default, so EmailInvalidException("Missing @").message is "Missing @".
     */
    data class EmailInvalidException(override val message: String = "Email invalid") : AccountException(message)
    data class NameInvalidException(override val message: String = "Name invalid") : AccountException(message)
    data class PasswordInvalidException(override val message: String = "Password invalid") : AccountException(message)
    data class CurrentPasswordInvalidException(override val message: String = "Current password invalid") : AccountException(message)
    data class CredentialsExceptions(override val message: String = "Bad credentials") : AccountException(message)
    data class ExpiredTokenExceptions(override val message: String = "Expired Token") : AccountException(message)
    data class NewPasswordMatchesException(override val message: String = "New passwords not matches") : AccountException(message)
    data class TemporaryPasswordMatchesException(override val message: String = "Temporary password invalid") : AccountException(message)
    data class EmailNotVerifiedException(override val message: String = "Email not verified") : AccountException(message)
    data class UserNotLoggedException(override val message: String = "User is not logged in") : AccountException(message)
    data class EmailAlreadyExistsException(override val message: String = "Email already exists") : AccountException(message)
    data class SamePasswordException(override val message: String = "Same password") : AccountException(message)
    data class SameEmailException(override val message: String = "Same e-mail") : AccountException(message)
    data class FacebookNotExistsException(override val message: String = "Facebook account not exists") : AccountException(message)
}
