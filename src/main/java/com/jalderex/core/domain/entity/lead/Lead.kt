/*
 * Holds one contact request about a listing; the contact fields are optional, but the listing,
 * types and privacy consent are required.
 */
package com.jalderex.core.domain.entity.lead

data class Lead(
    val listingId: Long,
    val origin: String,
    val originType: String? = "ANDROID",
    val transactionType: String,
    val moreInfoOptIn: Boolean? = null,
    val leadType: String,
    val name: String? = null,
    val email: String? = null,
    val message: String? = null,
    val phone: Phone? = null,
    val privacyTermsOptIn: PrivacyTermsOptIn
)
