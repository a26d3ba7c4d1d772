package com.project.vivareal.resultpage.repository

import com.jalderex.core.domain.entity.listing.Listing
import com.jallelin.resultpage.domain.ActionType
import com.jallelin.resultpage.domain.ResultListings
import com.jallelin.resultpage.repository.AnalyticsListingsRepository
import com.project.vivareal.resultpage.analytics.ResultPageAnalyticsProvider

class AnalyticsListingsRepositoryImpl constructor(
    private val analyticsProvider: ResultPageAnalyticsProvider
) : AnalyticsListingsRepository {
    override fun sendLoadEvent(
        resultListings: ResultListings<*>,
        size: Int,
        totalCount: Int
    ) {
        // The cast to List<Listing> is unchecked on a generic list, so a non-Listing element fails
        // only when the provider reads it, not here.
        val optimizedGridListings = resultListings.listings.plus(resultListings.highlights) as List<Listing>
        analyticsProvider.sendRankingRenderedEvent(
            optimizedGridListings.size,
            optimizedGridListings.size / 24,
            size,
            totalCount,
            optimizedGridListings
        )
    }

    override fun sendDeduplicationEvent(resultListings: List<*>, position: Int, size: Int, duplicatesFound: Int, action: ActionType) {
        // Deduplication events are not tracked here
    }
}
