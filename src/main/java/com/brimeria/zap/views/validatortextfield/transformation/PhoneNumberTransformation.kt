package com.brimeria.zap.views.validatortextfield.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows typed digits as a Brazilian phone number: (11) 98765-4321 for 11 digits, (11) 8765-4321
 * for fewer.
 */
class PhoneNumberTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // More than 10 digits switches to the mobile mask, so 11 digits give (11) 98765-4321. With
        // 10 or fewer, the shorter mask applies.
        val mobile = text.text.count { it.isDigit() } > 10
        return maskDigits(text.text, if (mobile) "(##) #####-####" else "(##) ####-####")
    }
}
