package com.jalderex.core.domain.entity.account

/** Error body of a rejected account field (HTTP 400): `{"error": "..."}`. */
data class FieldErrors(val error: String?)
