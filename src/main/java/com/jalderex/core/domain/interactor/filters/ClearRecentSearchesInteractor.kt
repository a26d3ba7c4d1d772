/*
 * Clears the recent-search history kept on the device, using RecentSearchRepository.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.repository.filter.RecentSearchRepository

class ClearRecentSearchesInteractor(private val recentSearchRepository: RecentSearchRepository) {
    fun execute() = recentSearchRepository.clearLocalHistory()
}
