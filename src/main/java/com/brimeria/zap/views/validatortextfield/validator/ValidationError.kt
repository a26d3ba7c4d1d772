package com.brimeria.zap.views.validatortextfield.validator

/**
 * Reported to a validator's listener when [validator] rejects a text.
 */
data class ValidationError(val validator: Validator)
