/*
 * Holds the validators, visual transformation and keyboard options that set up an outlined text
 * field.
 */
package com.project.vivareal.lead.model

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.VisualTransformation

internal data class OutlineTextFieldParams(
    val validators: List<TextFieldValidator>,
    val visualTransformation: VisualTransformation,
    val keyboardOptions: KeyboardOptions,
)
