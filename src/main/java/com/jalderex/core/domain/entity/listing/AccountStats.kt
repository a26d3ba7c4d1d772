package com.jalderex.core.domain.entity.listing

/** How many listings an advertiser has per business type. */
data class AccountStats(val totalCount: Int?, val saleCount: Int?, val rentalCount: Int?)
