package com.brimeria.lead.entity

/** The listing a lead is about, as the lead events report it. */
data class LeadListing(
    val listingId: String,
    val accountId: String?,
    val businessType: LeadBusinessType,
    val listingType: String,
    val unitType: String,
    val unitSubType: String,
    val advertiserId: String,
    val priceBRL: Double,
    val adUrl: String?,
    val reference: String?
)
