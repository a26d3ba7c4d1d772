/*
 * Profile payload types. Every field except uuid may be absent.
 */
package com.jalderex.core.domain.entity.account.response

import com.jalderex.core.domain.entity.account.PrivacyTermsOptIns

/** The logged-in user's profile. */
data class UserResponse(
    val uuid: String,
    val name: String?,
    val emails: List<EmailResponse>?,
    val privacyTermsOptIns: PrivacyTermsOptIns?
)

/**
 * One e-mail address of the profile and whether it is verified.
 */
data class EmailResponse(
    val email: String,
    val verified: Boolean
)
