/*
 * Pairs a detail title with its value, both as strings.
 */
package com.brimeria.ldp.entity.listing

/**
 * Neither field may be null.
 */
data class ListingDetailInfoData(
    val title: String,
    val value: String
)
