/*
 * Groups suggestions into two lists, locations and pois, each holding one suggestion shape.
 */
package com.jalderex.core.data.datasource.cloud.entity

data class LocationSuggestionItemResponse(
    val locations: List<SuggestionResponse>,
    val pois: List<SuggestionResponse>
)
