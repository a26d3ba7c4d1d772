package com.brimeria.lead.entity

import com.brimeria.lead.model.LeadType

/** One lead: who sends it, to which listing, how and from where; leadId is set once the backend answers. */
data class LeadParams(
    val message: String,
    val name: String,
    val phone: String?,
    val email: String,
    val isPhoneVerified: Boolean = false,
    val listingId: String,
    val accountId: String?,
    val advertiserId: String? = null,
    val leadType: LeadType,
    val screenSource: LeadScreenSource,
    val businessType: LeadBusinessType,
    val subject: LeadSubject? = null,
    val optIn: Boolean = false,
    val leadId: String? = null
)
