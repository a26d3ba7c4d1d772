package com.jalderex.core.domain.entity.account

/** The user's privacy-terms (LGPD) consent as the profile carries it. */
data class PrivacyTermsOptIns(val accepted: Boolean)
