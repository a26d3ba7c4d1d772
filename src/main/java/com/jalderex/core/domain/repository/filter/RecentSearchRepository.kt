/*
 * Recent searches contract. The migration interactor passes Int.MAX_VALUE as count to read them
 * all.
 */
package com.jalderex.core.domain.repository.filter

import com.jalderex.core.domain.entity.suggestion.RecentSearchItem

interface RecentSearchRepository {
    fun clearLocalHistory()

    fun getAll(count: Int): List<RecentSearchItem>

    fun save(item: RecentSearchItem)
}
