package com.jalderex.proposal.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/** Which check a text field of the proposal form runs. */
enum class ValidatorType {
    /**
     * The constants have no value string; the field is given one of them through validatorType.
     */
    CPF,
    PHONE_NUMBER,
    EMPTY,
    NONE
}

/** A validated text field of the proposal form; text and isFieldValid are written back by the field. */
data class OutlineValidatorConfig(
    val modifier: Modifier = Modifier,
    val validatorType: ValidatorType,
    val errorMessage: String,
    val onValidationError: () -> Unit = {},
    val text: MutableState<String>,
    val label: String? = null,
    val maxLength: Int = 50,
    val shouldValidate: State<Boolean>,
    val isFieldValid: MutableState<Boolean>
)
