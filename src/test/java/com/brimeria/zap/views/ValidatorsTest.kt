/*
 * Unit-checks the validators and visual transformations without any UI. It covers CPF and phone
 * validators on digit strings with and without punctuation, EmptyValidator reporting to its
 * listener, and the masks and cursor mapping of CPFTransformation and PhoneNumberTransformation.
 */
package com.brimeria.zap.views

import androidx.compose.ui.text.AnnotatedString
import com.brimeria.zap.views.validatortextfield.transformation.CPFTransformation
import com.brimeria.zap.views.validatortextfield.transformation.PhoneNumberTransformation
import com.brimeria.zap.views.validatortextfield.validator.CPFValidator
import com.brimeria.zap.views.validatortextfield.validator.EmptyValidator
import com.brimeria.zap.views.validatortextfield.validator.PhoneNumberValidator
import com.brimeria.zap.views.validatortextfield.validator.ValidationError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidatorsTest {

    @Test
    fun cpfNeedsBothCheckDigits() {
        val cpf = CPFValidator("CPF inválido")
        assertTrue(cpf.validate("52998224725"))
        // Punctuated input is accepted as well, so validation looks at the digits and not at the
        // raw text.
        assertTrue(cpf.validate("529.982.247-25"))
        // Same first nine digits with a wrong final digit fails the second check digit.
        assertFalse(cpf.validate("52998224724"))
        // All eleven ones pass both check-digit sums (54×10 mod 11 = 1, 65×10 mod 11 = 1), so only
        // a rule against repeated digits can reject it.
        assertFalse(cpf.validate("11111111111"))
        // Ten digits, one short of a CPF.
        assertFalse(cpf.validate("5299822472"))
    }

    @Test
    fun phoneNeedsAreaCodeAndMobileNine() {
        val phone = PhoneNumberValidator("Telefone inválido")
        assertTrue(phone.validate("11987654321"))
        assertTrue(phone.validate("(11) 3456-7890"))
        // Eleven digits whose third digit is 8 rather than 9 fail the mobile rule.
        assertFalse(phone.validate("11887654321"))
        // A ten-digit number whose area code begins with 0 is refused.
        assertFalse(phone.validate("0198765432"))
        // Nine digits carry no area code at all.
        assertFalse(phone.validate("987654321"))
    }

    @Test
    fun emptyFieldIsReportedToTheListener() {
        val empty = EmptyValidator("Campo obrigatório")
        val errors = mutableListOf<ValidationError>()
        empty.setListener { errors.add(it) }
        assertTrue(empty.validateAndReport("Ana"))
        // Whitespace-only text counts as empty. Only this failing call reaches the listener, as
        // the single-element list below shows.
        assertFalse(empty.validateAndReport("  "))
        assertEquals(listOf(ValidationError(empty)), errors)
    }

    @Test
    fun transformationsMaskTheDigitsAndMapTheCursor() {
        val cpf = CPFTransformation().filter(AnnotatedString("52998224725"))
        assertEquals("529.982.247-25", cpf.text.text)
        // The cursor after all 11 digits maps to 14, the end of the 14-character masked text.
        assertEquals(14, cpf.offsetMapping.originalToTransformed(11))
        // Transformed offset 5 sits after "529.9", where four digits precede it, so it maps back
        // to original offset 4.
        assertEquals(4, cpf.offsetMapping.transformedToOriginal(5))
        // Partial input is masked only as far as its digits go, with no trailing separator.
        assertEquals("529.98", CPFTransformation().filter(AnnotatedString("52998")).text.text)
        assertEquals("(11) 98765-4321", PhoneNumberTransformation().filter(AnnotatedString("11987654321")).text.text)
        // Ten digits get a four-four split after the area code; eleven digits get a five-four
        // split.
        assertEquals("(11) 3456-7890", PhoneNumberTransformation().filter(AnnotatedString("1134567890")).text.text)
    }
}
