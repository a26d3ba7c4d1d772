package com.jalderex.core.domain.entity.account.request

/** Body of the privacy-terms (LGPD) consent call. */
data class PrivacyTermsOptIn(val accepted: Boolean)
