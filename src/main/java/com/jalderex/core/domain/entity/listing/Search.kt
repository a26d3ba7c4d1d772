/*
 * Raw search body holding the listing responses and the total count.
 */
package com.jalderex.core.domain.entity.listing

import com.jalderex.core.data.datasource.cloud.entity.ListingResponse

data class Search(val result: Result, val totalCount: Int) {
    data class Result(val listings: List<ListingResponse>)
}
