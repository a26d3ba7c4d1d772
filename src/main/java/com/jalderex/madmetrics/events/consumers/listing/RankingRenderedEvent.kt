/*
 * Records a page view of a ranked result list. toProperties holds the filter and pagination maps
 * and the listed ids, along with optional descriptions of the expanded and defaulter results on
 * the page. Every stored constructor value is private and extraData is always null, so
 * toProperties returns all of the event's data.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.ExpandedResultsOnPage
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.model.consumers.Pagination
import com.jalderex.madmetrics.model.consumers.Source

class RankingRenderedEvent(
    override val pageCategory: PageCategory,
    private val filter: Filter,
    private val listingIds: List<Any>,
    private val pagination: Pagination,
    private val expandedResultsOnPage: List<ExpandedResultsOnPage?>? = null,
    private val expandedResultsAvailableTypes: List<Any>? = null,
    private val expandedResultsTiersOnPage: List<ExpandedResultsOnPage?>? = null,
    private val expandedResultsTiersAvailableTypes: List<Any>? = null,
    private val defaulterResultsOnPage: List<Any>? = null,
    // Accepted but not stored; the "source" property is always sent as null
    source: Source? = null
) : Event() {

    override val eventName = "RankingRendered"
    override val actionType = "PAGEVIEW"
    override val version = EventVersion(16)

    override val extraData: Map<String, Any?>?
        get() = null

    /**
     * For the two expanded-results lists, a null list stays null. Within a list, each null entry
     * stays null and the others become maps, so [a, null] yields [a.toMap(), null]. The
     * available-types lists and the defaulter list are passed unconverted.
     */
    override fun toProperties(): Map<String, Any?> {
        return mapOf(
            "filter" to filter.toMap(),
            "listing_ids" to listingIds,
            "pagination" to pagination.toMap(),
            "expanded_results_on_page" to expandedResultsOnPage?.map { it?.toMap() },
            "expanded_results_available_types" to expandedResultsAvailableTypes,
            "expanded_results_tiers_on_page" to expandedResultsTiersOnPage?.map { it?.toMap() },
            "expanded_results_tiers_available_types" to expandedResultsTiersAvailableTypes,
            "defaulter_results_on_page" to defaulterResultsOnPage,
            "source" to null
        )
    }
}
