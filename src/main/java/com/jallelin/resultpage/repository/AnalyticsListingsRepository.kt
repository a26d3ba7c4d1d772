package com.jallelin.resultpage.repository

import com.jallelin.resultpage.domain.ActionType
import com.jallelin.resultpage.domain.ResultListings

/** Told of every page shown and of every duplicates group opened or closed. */
interface AnalyticsListingsRepository<T> {
    /**
     * size is the number of listings loaded so far. totalCount is as adjusted after an empty page.
     */
    fun sendLoadEvent(resultListings: ResultListings<T>, size: Int, totalCount: Int)
    fun sendDeduplicationEvent(resultListings: List<T>, position: Int, size: Int, duplicatesFound: Int, action: ActionType)
}
