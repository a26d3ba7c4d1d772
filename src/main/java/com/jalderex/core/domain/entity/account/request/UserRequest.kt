package com.jalderex.core.domain.entity.account.request

/** Sign-up body. */
data class UserRequest(
    val name: String,
    val email: String,
    val password: String
)
