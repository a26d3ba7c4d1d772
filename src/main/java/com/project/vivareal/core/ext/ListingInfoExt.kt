/*
 * Builds a lead listing from listing info for a chosen business type, taking only the first unit
 * type and the first subtype.
 */
package com.project.vivareal.core.ext

import com.brimeria.lead.entity.LeadBusinessType
import com.brimeria.lead.entity.LeadListing
import com.project.vivareal.commons.ext.orZero
import com.project.vivareal.commons.model.ListingInfo

/**
 * advertiserId fills both accountId, unchanged, and advertiserId, with null turned into an empty
 * string.
 */
fun ListingInfo.toLeadListing(
    leadBusinessType: LeadBusinessType
) = LeadListing(
    listingId = listingId,
    accountId = advertiserId,
    businessType = leadBusinessType,
    listingType = listingType,
    unitType = unitTypes?.firstOrNull().orEmpty(),
    unitSubType = unitSubTypes?.firstOrNull().orEmpty(),
    advertiserId = advertiserId.orEmpty(),
    priceBRL = price.orZero(),
    adUrl = url,
    reference = externalId
)
