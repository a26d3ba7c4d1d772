/*
 * Drives ValidatorOutlineTextField through a user edit followed by a loss of focus, and checks
 * that the empty-field message appears and that the validity callback reports false. The text
 * lives in remembered state that is written back through onTextChange, so the field is a
 * controlled input. shouldValidate starts false and isFieldValid starts null, so the error has to
 * come from the edit and the blur, not from the first render.
 */
package com.brimeria.zap.views

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.brimeria.zap.views.validatortextfield.ValidatorOutlineTextField
import com.brimeria.zap.views.validatortextfield.validator.EmptyValidator
import com.brimeria.zap.views.validatortextfield.validator.ValidatorConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatorOutlineTextFieldTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun fieldEditedThenLeftShowsTheFirstError() {
        var valid: Boolean? = null
        // Captured inside the composition, because LocalFocusManager can only be read there; the
        // test uses it afterwards to take focus away from the field.
        lateinit var focusManager: FocusManager
        compose.setContent {
            focusManager = LocalFocusManager.current
            var text by remember { mutableStateOf("") }
            ValidatorOutlineTextField(
                validatorConfig = ValidatorConfig(
                    validators = listOf(EmptyValidator("Campo obrigatório")),
                    text = text,
                    shouldValidate = false,
                    isFieldValid = null,
                    onFocusEvent = {}
                ),
                onTextChange = { newText, _ -> text = newText },
                onValidChange = { valid = it }
            )
        }
        // The field is found by the test tag the component sets on itself.
        val field = compose.onNodeWithTag("ValidatorTextFieldTag")
        field.performClick()
        field.performTextInput("Ana")
        // Typing before clearing makes the field edited, so the empty text that follows is the
        // edited-then-emptied case this test names.
        field.performTextClearance()
        // clearFocus has to run on the UI thread, which runOnIdle provides; this is the "left"
        // step that should trigger validation.
        compose.runOnIdle { focusManager.clearFocus() }

        compose.onNodeWithText("Campo obrigatório").assertIsDisplayed()
        // null here would mean onValidChange was never called; false shows that it ran and
        // reported the field invalid.
        assertEquals(false, valid)
    }
}
