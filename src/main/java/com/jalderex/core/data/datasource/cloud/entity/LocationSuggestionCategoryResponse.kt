/*
 * Holds one suggestion category with its time, maxScore and totalCount, plus the result lists.
 */
package com.jalderex.core.data.datasource.cloud.entity

data class LocationSuggestionCategoryResponse(
    val time: Int,
    val maxScore: Double,
    val totalCount: Int,
    val result: LocationSuggestionItemResponse
)
