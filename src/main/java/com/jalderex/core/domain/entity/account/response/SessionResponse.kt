package com.jalderex.core.domain.entity.account.response

/** Tokens of an opened session. */
data class SessionResponse(
    val accessToken: String,
    val refreshToken: String
)
