/*
 * Bundles what ValidatorOutlineTextField needs: the caller-held text, the validators to run,
 * whether to check now, and display options such as label, masking, keyboard and maxLength, which
 * caps accepted input at 50 characters by default.
 */
package com.brimeria.zap.views.validatortextfield.validator

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

data class ValidatorConfig(
    val modifier: Modifier = Modifier,
    val validators: List<Validator>,
    val text: String,
    val shouldValidate: Boolean,
    val isFieldValid: Boolean?,
    val singleLine: Boolean = false,
    val label: String? = null,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    val maxLength: Int = 50,
    val onFocusEvent: (Boolean) -> Unit
)
