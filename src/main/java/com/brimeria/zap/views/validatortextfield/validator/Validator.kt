/*
 * Base for text checks: subclasses supply validate and errorMessage, and validateAndReport runs
 * the check and passes a ValidationError to any registered listener on failure.
 */
package com.brimeria.zap.views.validatortextfield.validator

abstract class Validator {
    private var listener: ((ValidationError) -> Unit)? = null

    abstract val errorMessage: String

    abstract fun validate(text: String): Boolean

    open fun setListener(listener: (ValidationError) -> Unit) {
        this.listener = listener
    }

    fun validateAndReport(text: String): Boolean {
        val isValid = validate(text)
        if (!isValid) listener?.invoke(ValidationError(this))
        return isValid
    }
}
