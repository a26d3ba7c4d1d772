package com.jalderex.madmetrics.model.consumers

/** How many results of one expanded type (or tier) a result page shows, and which ads. */
data class ExpandedResultsOnPage(
    val expandedResultsType: String,
    val resultCount: Int,
    val adIdsDisplayedOnPage: List<String>
) {
    /**
     * Keys are snake_case, and the ad ids go as a list, not joined into one string.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "expanded_results_type" to expandedResultsType,
        "result_count" to resultCount,
        "ad_ids_displayed_on_page" to adIdsDisplayedOnPage
    )
}
