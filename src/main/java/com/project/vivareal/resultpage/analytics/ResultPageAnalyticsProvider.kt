/*
 * Sends the result page's ranking analytics. Each event carries the filter built from the stored
 * filter parameters.
 */
package com.project.vivareal.resultpage.analytics

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.ext.toFilter
import com.project.vivareal.core.ext.analytics.sendRankingClicked
import com.project.vivareal.core.ext.analytics.sendRankingRenderedEvent

/**
 * Listings per result page, sent as pageSize and used to count pages in click events.
 */
const val RESULT_PAGE_SIZE = 24

/** The result page's ranking events, with the filters in force. */
class ResultPageAnalyticsProvider(
    private val analytics: Analytics,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor
) {
    /**
     * The params are read again for every event, so each event carries the filters in force when
     * it is sent. Null params give empty suggestions.
     */
    private fun filter() = loadFilterParamsInteractor.execute().let { it.toFilter(it?.suggestions.orEmpty()) }

    fun sendRankingRenderedEvent(page: Int, totalPages: Int, pageSize: Int, totalResults: Int, listings: List<Listing>) =
        analytics.sendRankingRenderedEvent(page, totalPages, pageSize, totalResults, listings.map { it.id }, filter())

    /**
     * totalPages is totalListings divided by 24, rounded up. For example, 50 listings give (50 +
     * 23) / 24 = 3, and 48 give exactly 2.
     */
    fun sendRankingClickedEvent(
        listing: Listing,
        itemPosition: Int,
        currentPage: Int,
        totalResultsLoadedOnScreen: Int,
        totalListings: Int,
        listingScore: Int?
    ) = analytics.sendRankingClicked(
        listingId = listing.id,
        filter = filter(),
        listingPosition = itemPosition,
        page = currentPage,
        pageSize = RESULT_PAGE_SIZE,
        totalResults = totalListings,
        totalPages = (totalListings + RESULT_PAGE_SIZE - 1) / RESULT_PAGE_SIZE
    )
}
