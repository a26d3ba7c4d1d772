package com.jalderex.core.domain.entity

/** A listing whose advertiser the user contacted, and when. */
data class ContactedListing(val listingId: String, val contactedAt: Long)
