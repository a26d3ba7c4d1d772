package com.project.vivareal.resultpage.repository

import com.jalderex.core.domain.entity.listing.Listing
import com.jallelin.resultpage.domain.ActionType
import com.jallelin.resultpage.domain.ResultListings
import com.jallelin.resultpage.repository.AnalyticsListingsRepository
import com.project.vivareal.resultpage.analytics.RESULT_PAGE_SIZE
import com.project.vivareal.resultpage.analytics.ResultPageAnalyticsProvider

class AnalyticsListingsRepositoryImpl(
    private val analyticsProvider: ResultPageAnalyticsProvider
) : AnalyticsListingsRepository<Listing> {
    override fun sendLoadEvent(
        resultListings: ResultListings<Listing>,
        size: Int,
        totalCount: Int
    ) {
        // size is the count loaded on screen so far: it tells the page, and the total count the pages.
        val renderedListings = resultListings.listings.plus(resultListings.highlights)
        analyticsProvider.sendRankingRenderedEvent(
            (size + RESULT_PAGE_SIZE - 1) / RESULT_PAGE_SIZE,
            (totalCount + RESULT_PAGE_SIZE - 1) / RESULT_PAGE_SIZE,
            renderedListings.size,
            totalCount,
            renderedListings
        )
    }

    override fun sendDeduplicationEvent(resultListings: List<Listing>, position: Int, size: Int, duplicatesFound: Int, action: ActionType) {
        // Deduplication events are not tracked here
    }
}
