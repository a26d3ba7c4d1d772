package com.brimeria.zap.views.validatortextfield.validator

private const val CPF_LENGTH = 11

/**
 * Accepts a CPF (Brazilian taxpayer number) of 11 digits, punctuation ignored, whose two check
 * digits match; numbers of one repeated digit are rejected.
 */
class CPFValidator(override val errorMessage: String) : Validator() {
    override fun validate(text: String): Boolean {
        val digits = text.filter { it.isDigit() }.map { it - '0' }
        // One repeated digit such as 11111111111 passes the check-digit arithmetic, so it has to
        // be rejected here.
        if (digits.size != CPF_LENGTH || digits.distinct().size == 1) return false
        return checkDigit(digits, 9) == digits[9] && checkDigit(digits, 10) == digits[10]
    }

    /**
     * Check digit over the first [count] digits, weighted count + 1 down to 2.
     */
    private fun checkDigit(digits: List<Int>, count: Int): Int {
        // For 12345678909 and count 9, the sum is 210, and 210 % 11 = 1 gives 0, which matches
        // digits[9]. With count 10 the sum is 255, and 255 % 11 = 2 gives 9.
        val sum = (0 until count).sumOf { digits[it] * (count + 1 - it) }
        val rest = sum % 11
        // Remainders 0 and 1 both give 0, so the result is always a single digit from 0 to 9.
        return if (rest < 2) 0 else 11 - rest
    }
}
