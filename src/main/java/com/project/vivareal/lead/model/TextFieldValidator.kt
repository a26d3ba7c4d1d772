package com.project.vivareal.lead.model

import com.brimeria.zap.views.validatortextfield.validator.Validator

/** The lead form's fields are checked by the design library's text-field validators. */
internal typealias TextFieldValidator = Validator
