package com.jalderex.core.domain.entity.listing

/** The advertiser of a listing. */
data class Account(
    val createdDate: String? = null,
    val emails: Emails? = null,
    val id: String? = null,
    val name: String? = null,
    val phones: Phones? = null,
    val showAddress: Boolean = false,
    val logoUrl: String? = null,
    val licenseNumber: String? = null,
    val websiteUrl: String? = null,
    val legacyDaltanexId: Int? = null,
    val legacyZapId: Int? = null,
    val config: Map<String, Boolean>? = null,
    val tier: String? = null
)
