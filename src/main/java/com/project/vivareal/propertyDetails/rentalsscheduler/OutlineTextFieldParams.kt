package com.project.vivareal.propertyDetails.rentalsscheduler

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.VisualTransformation
import com.brimeria.zap.views.validatortextfield.validator.Validator

/** The validator, visual transformation and keyboard of one transaction text field. */
internal data class OutlineTextFieldParams(
    val validator: Validator,
    val visualTransformation: VisualTransformation,
    val keyboardOptions: KeyboardOptions
)
