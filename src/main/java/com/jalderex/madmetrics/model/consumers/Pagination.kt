/*
 * Position of a result page, flattened into snake_case keys; total_pages is sent as null when not
 * given.
 */
package com.jalderex.madmetrics.model.consumers

data class Pagination(
    val page: Int,
    val pageSize: Int,
    val totalResults: Int,
    val totalPages: Int? = null
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "page" to page,
        "page_size" to pageSize,
        "total_results" to totalResults,
        "total_pages" to totalPages
    )
}
