package com.brimeria.ldp.entity.unittypeandaddressinfodata

import com.brimeria.ldp.entity.listing.LDPListing

/** The address card's listing, and the address text when the caller has it already built. */
data class UnitTypeAndAddressInfoData(
    val listing: LDPListing,
    val formattedAddress: String? = null,
)
