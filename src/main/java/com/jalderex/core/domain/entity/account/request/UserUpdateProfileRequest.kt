package com.jalderex.core.domain.entity.account.request

/** Profile update body; only the name can be changed. */
data class UserUpdateProfileRequest(val name: String)
