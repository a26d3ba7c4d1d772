/*
 * Pairs one suggested address with an optional url that is null unless given.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.listing.Address

data class SuggestionResponse(
    val address: Address,
    val url: String? = null
)
