package com.jalderex.core.domain.interactor.common

private const val MIN_PASSWORD_LENGTH = 6

/** A password is accepted with at least six characters. */
class ValidatePasswordInteractor {

    /**
     * Counts UTF-16 chars; exactly six passes, and whitespace counts too.
     */
    fun execute(password: String): Boolean = password.length >= MIN_PASSWORD_LENGTH
}
