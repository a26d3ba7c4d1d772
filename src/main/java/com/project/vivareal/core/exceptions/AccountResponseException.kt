package com.project.vivareal.core.exceptions

/** The account server's error body: one error per refused field. */
class AccountResponseException(val fieldErrors: List<FieldError>?) : Exception() {

    /**
     * Both the field and the error may be null, so readers must handle either.
     */
    class FieldError(val field: String?, val error: String?)
}
