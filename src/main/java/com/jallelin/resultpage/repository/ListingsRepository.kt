package com.jallelin.resultpage.repository

import com.jallelin.resultpage.ResultWrapper
import com.jallelin.resultpage.domain.DeduplicationData

/** Where the result page gets its pages (1-based) from. */
interface ListingsRepository<T> {
    fun deduplicationData(listing: T, rank: Int): DeduplicationData?
    suspend fun getFavoriteIds(): List<String>
    /**
     * The result page passes null data. A page with no listings ends the paging.
     */
    suspend fun load(page: Int, data: DeduplicationData?, url: String?): ResultWrapper
}
