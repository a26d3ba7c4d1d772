/*
 * A raw suggestion whose metadata stays an untyped Gson JsonObject, unlike Suggestion's string
 * map. Its url may be null.
 */
package com.jalderex.core.domain.entity.filters.response

import com.google.gson.JsonObject
import com.jalderex.core.domain.entity.filters.Category

data class SuggestionResponse(
    val metadata: JsonObject,
    val category: Category,
    val refId: String,
    val subTitle: String,
    val title: String,
    val url: String?
)
