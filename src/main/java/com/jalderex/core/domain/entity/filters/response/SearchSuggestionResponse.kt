/*
 * Raw suggestion search result made of SuggestionResponse items.
 */
package com.jalderex.core.domain.entity.filters.response

data class SearchSuggestionResponse(
    val suggestions: List<SuggestionResponse>,
    val time: Long,
    val totalCount: Int
)
