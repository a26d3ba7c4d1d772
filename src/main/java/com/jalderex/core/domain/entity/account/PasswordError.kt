package com.jalderex.core.domain.entity.account

/** Error body of a rejected current password (HTTP 403): `{"error": "..."}`. */
data class PasswordError(val error: String)
