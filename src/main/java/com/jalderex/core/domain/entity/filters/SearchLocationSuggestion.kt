/*
 * A page of location suggestions with the backend's total count.
 */
package com.jalderex.core.domain.entity.filters

data class SearchLocationSuggestion(
    val suggestions: List<Suggestion>,
    val time: Long,
    val totalCount: Int
)
