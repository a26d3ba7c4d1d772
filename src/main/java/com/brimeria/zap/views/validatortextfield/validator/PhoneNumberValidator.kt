package com.brimeria.zap.views.validatortextfield.validator

/**
 * Accepts a Brazilian phone number with its area code, punctuation ignored: 10 digits for a
 * landline, or 11 for a mobile, whose number starts with 9. Area codes start at 1.
 */
class PhoneNumberValidator(override val errorMessage: String) : Validator() {
    override fun validate(text: String): Boolean {
        val digits = text.filter { it.isDigit() }
        if (digits.length != 10 && digits.length != 11) return false
        // Neither area-code digit may be 0, so 01 and 10 both fail.
        if (digits[0] == '0' || digits[1] == '0') return false
        // Ten digits pass here. Eleven digits need a 9 right after the area code.
        return digits.length == 10 || digits[2] == '9'
    }
}
