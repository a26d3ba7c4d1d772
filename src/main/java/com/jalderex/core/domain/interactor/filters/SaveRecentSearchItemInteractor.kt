/*
 * Adds one item to the recent-search history that GetRecentSearchInteractor reads. How duplicates
 * are handled is left to the repository.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.repository.filter.RecentSearchRepository

class SaveRecentSearchItemInteractor(private val recentSearchRepository: RecentSearchRepository) {
    fun execute(item: RecentSearchItem) = recentSearchRepository.save(item)
}
