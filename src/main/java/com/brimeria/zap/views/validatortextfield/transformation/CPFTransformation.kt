/*
 * Adds a CPF display mask on top of the shared digit-masking routine.
 */
package com.brimeria.zap.views.validatortextfield.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows typed digits as a CPF, e.g. 12345678909 as 123.456.789-09.
 */
class CPFTransformation : VisualTransformation {
    /**
     * Digits beyond eleven are dropped, and each separator appears only once a digit follows it,
     * so 1234 shows as 123.4.
     */
    override fun filter(text: AnnotatedString): TransformedText = maskDigits(text.text, "###.###.###-##")
}
