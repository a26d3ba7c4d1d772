/*
 * Asks the repository for a number of recent searches, five by default.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.repository.filter.RecentSearchRepository

class GetRecentSearchInteractor(private val recentSearchRepository: RecentSearchRepository) {
    /**
     * The count is passed straight to getAll, and any ordering comes from the repository.
     */
    fun execute(count: Int = MAX_RECENT_SEARCHES): List<RecentSearchItem> = recentSearchRepository.getAll(count)

    private companion object {
        const val MAX_RECENT_SEARCHES = 5
    }
}
