/*
 * Renders an outlined text field that checks caller-held text against validators and shows the
 * first failure's message below it. Checks run during composition when shouldValidate is set, and
 * again when focus is lost. Each check stores the failed validators in remembered state and
 * reports validity through onValidChange. Editing clears that state.
 */
package com.brimeria.zap.views.validatortextfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.testTag
import com.brimeria.zap.views.common.ui.theme.AppShapes
import com.brimeria.zap.views.common.ui.theme.AppTypography
import com.brimeria.zap.views.common.ui.theme.ErrorColor
import com.brimeria.zap.views.common.ui.theme.SpaceSize
import com.brimeria.zap.views.common.ui.theme.TextColor
import com.brimeria.zap.views.validatortextfield.validator.Validator
import com.brimeria.zap.views.validatortextfield.validator.ValidatorConfig

@Composable
fun ValidatorOutlineTextField(
    validatorConfig: ValidatorConfig,
    onTextChange: (String, Boolean) -> Unit,
    onValidChange: (value: Boolean) -> Unit
) {
    // Null means unchecked since the last edit, and an empty list means all passed; neither shows
    // an error.
    val stateError = remember { mutableStateOf<List<Validator>?>(null) }
    // Tracks whether the field had focus on the previous focus event
    var hasFocus = false

    // Repeats on every recomposition while shouldValidate is true, firing validator listeners each
    // time.
    if (validatorConfig.shouldValidate) {
        stateError.value = validatorConfig.validators.findFailedValidators(validatorConfig.text)
        onValidChange.invoke(stateError.value.isNullOrEmpty())
    }

    val style = AppTypography.fieldText.copy(color = TextColor)

    val labelContent = validatorConfig.label?.let {
        @Composable {
            Text(
                text = it,
                style = style
            )
        }
    }

    Column(modifier = validatorConfig.modifier) {
        OutlinedTextField(
            value = validatorConfig.text,
            singleLine = validatorConfig.singleLine,
            textStyle = style,
            visualTransformation = validatorConfig.visualTransformation,
            keyboardOptions = validatorConfig.keyboardOptions,
            onValueChange = {
                if (it.length <= validatorConfig.maxLength) {
                    // Reached only if the new text fits maxLength; longer input is dropped and the
                    // old text stays.
                    onTextChange(it, false)
                    // Hides any error while typing until the next check.
                    stateError.value = null
                }
            },
            isError = stateError.value.isNullOrEmpty().not(),
            label = labelContent,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ValidatorTextFieldTag")
                .onFocusEvent {
                    // Validate when the field loses focus
                    if (it.isFocused.not() && hasFocus) {
                        stateError.value = validatorConfig.validators.findFailedValidators(validatorConfig.text)
                        onValidChange.invoke(stateError.value.isNullOrEmpty())
                    }
                    // Set after the check so the next event compares against this one's focus.
                    hasFocus = it.isFocused
                    validatorConfig.onFocusEvent(it.isFocused)
                },
            shape = AppShapes.fieldShape
        )

        // Only the first failed validator's message is shown, in list order.
        stateError.value?.firstOrNull()?.let {
            MessageError(
                modifier = Modifier.padding(
                    start = SpaceSize.errorStartPadding,
                    top = SpaceSize.errorTopPadding
                ),
                messageError = it.errorMessage,
                style = AppTypography.errorText.copy(color = ErrorColor)
            )
        }
    }
}

/**
 * Keeps failing validators in order, notifying each one's listener; an empty result means all
 * passed.
 */
private fun List<Validator>.findFailedValidators(text: String): List<Validator> {
    return mapNotNull { validator ->
        if (!validator.validateAndReport(text)) validator else null
    }
}
