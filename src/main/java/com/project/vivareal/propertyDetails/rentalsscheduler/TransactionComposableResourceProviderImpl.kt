/*
 * Supplies the proposal flow with Compose widgets from the design system: a theme wrapper, a
 * validating outlined text field and a secondary button. For the text field, the validator type in
 * an OutlineValidatorConfig chooses a validator, a visual transformation and a keyboard type. A
 * private helper bundles these into OutlineTextFieldParams after wiring the validator's listener
 * to the config's error callback. The field reads its text, shouldValidate and validity from the
 * config's value holders and writes edits and validity changes back into them, so the config is
 * the state shared between the caller and the field.
 */
package com.project.vivareal.propertyDetails.rentalsscheduler

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.proposal.model.OutlineValidatorConfig
import com.jalderex.proposal.model.ValidatorType
import com.brimeria.designsystem.foundation.DesignSystem
import com.brimeria.designsystem.foundation.daltanex.DesignSystemTheme
import com.brimeria.zap.views.common.ui.buttons.SecondaryButton
import com.brimeria.zap.views.validatortextfield.ValidatorOutlineTextField
import com.brimeria.zap.views.validatortextfield.transformation.CPFTransformation
import com.brimeria.zap.views.validatortextfield.transformation.PhoneNumberTransformation
import com.brimeria.zap.views.validatortextfield.validator.CPFValidator
import com.brimeria.zap.views.validatortextfield.validator.EmptyValidator
import com.brimeria.zap.views.validatortextfield.validator.PhoneNumberValidator
import com.brimeria.zap.views.validatortextfield.validator.Validator
import com.brimeria.zap.views.validatortextfield.validator.ValidatorConfig

class TransactionComposableResourceProviderImpl :
    TransactionComposableResourceProvider {

    /**
     * Before returning, this sets the validator's listener to invoke the config's
     * onValidationError. The defaults give no transformation and a text keyboard, which is what
     * the EMPTY and NONE branch uses.
     */
    private fun configOutlineTextField(
        outlineValidatorConfig: OutlineValidatorConfig,
        validator: Validator,
        transformation: VisualTransformation = VisualTransformation.None,
        keyboardType: KeyboardType = KeyboardType.Text
    ): OutlineTextFieldParams {
        // This runs on every recomposition of GetOutlineValidatorTextField, because that function
        // builds a new validator inside its when and does not remember it.
        validator.setListener { outlineValidatorConfig.onValidationError.invoke() }
        val keyboard = KeyboardOptions(
            keyboardType = keyboardType
        )
        return OutlineTextFieldParams(
            validator = validator,
            visualTransformation = transformation,
            keyboardOptions = keyboard
        )
    }

    /**
     * Renders the given content inside DesignSystemTheme.
     */
    @Composable
    override fun GetDesignSystemTheme(content: @Composable () -> Unit) {
        DesignSystemTheme {
            content.invoke()
        }
    }

    @Composable
    override fun GetOutlineValidatorTextField(outlineValidatorConfig: OutlineValidatorConfig) {
        // The when is used as an expression and has no else branch, so it must cover every
        // ValidatorType, and a new type will not compile until it has a branch here.
        val textFieldParams = when (outlineValidatorConfig.validatorType) {
            // CPF and phone-number fields each get a numeric keyboard, their own formatting
            // transformation, and a validator built with the config's error message.
            ValidatorType.CPF -> {
                configOutlineTextField(
                    outlineValidatorConfig = outlineValidatorConfig,
                    validator = CPFValidator(outlineValidatorConfig.errorMessage),
                    transformation = CPFTransformation(),
                    keyboardType = KeyboardType.Number
                )
            }
            ValidatorType.PHONE_NUMBER -> {
                configOutlineTextField(
                    outlineValidatorConfig = outlineValidatorConfig,
                    validator = PhoneNumberValidator(outlineValidatorConfig.errorMessage),
                    transformation = PhoneNumberTransformation(),
                    keyboardType = KeyboardType.Number
                )
            }
            // EMPTY and NONE are handled the same way: both get EmptyValidator with the helper's
            // defaults, so a NONE field is still validated by it.
            ValidatorType.EMPTY, ValidatorType.NONE -> {
                configOutlineTextField(
                    outlineValidatorConfig = outlineValidatorConfig,
                    validator = EmptyValidator(outlineValidatorConfig.errorMessage)
                )
            }
        }

        // Only the single validator chosen above is passed in. Text edits and validity changes are
        // written back into the config. The second onTextChange argument is ignored, and focus
        // events do nothing.
        ValidatorOutlineTextField(
            validatorConfig = ValidatorConfig(
                modifier = outlineValidatorConfig.modifier,
                validators = listOf(textFieldParams.validator),
                text = outlineValidatorConfig.text.value,
                label = outlineValidatorConfig.label,
                visualTransformation = textFieldParams.visualTransformation,
                keyboardOptions = textFieldParams.keyboardOptions,
                maxLength = outlineValidatorConfig.maxLength,
                shouldValidate = outlineValidatorConfig.shouldValidate.value,
                isFieldValid = outlineValidatorConfig.isFieldValid.value,
                onFocusEvent = {}
            ),
            onTextChange = { text, _ -> outlineValidatorConfig.text.value = text },
            onValidChange = {
                outlineValidatorConfig.isFieldValid.value = it
            }
        )

    }

    /**
     * Unlike the text field, the button wraps itself in DesignSystemTheme, so it does not depend
     * on the caller applying GetDesignSystemTheme.
     */
    @Composable
    override fun GetSecondaryButton(modifier: Modifier, text: String, isLoading: Boolean, onClick: () -> Unit) {
        DesignSystemTheme {
            SecondaryButton(
                modifier = modifier,
                text = text,
                isLoading = isLoading,
                cornerRadius = DesignSystem.tokens.opacity.level,
                onClick = onClick
            )
        }
    }
}
