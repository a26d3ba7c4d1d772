package com.jalderex.core.domain.entity.favorite

/**
 * Data class equality compares both id and category, not id alone.
 */
data class Listing(
    val id: String,
    val category: String
)
