/*
 * Records whether the privacy terms were accepted, with version defaulting to v2.
 */
package com.jalderex.core.domain.entity.lead

data class PrivacyTermsOptIn(
    val accepted: Boolean,
    val version: String? = "v2"
)
