package com.brimeria.zap.views.validatortextfield.validator

/**
 * Rejects a text that is empty or only blanks.
 */
class EmptyValidator(override val errorMessage: String) : Validator() {
    /**
     * Text made only of spaces, tabs or newlines fails, just like "".
     */
    override fun validate(text: String): Boolean = text.isNotBlank()
}
