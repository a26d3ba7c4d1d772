package com.jalderex.core.domain.entity.listing

import com.jalderex.core.data.datasource.cloud.entity.UriFragments

/** One page of a search: the listings in display order and what the response said about it. */
data class PaginatedSearch(
    val listings: List<Listing>,
    val page: Page?,
    val fullUriFragments: UriFragments?,
    val totalCount: Int,
    val account: Account?,
    val accountStats: AccountStats?
)
