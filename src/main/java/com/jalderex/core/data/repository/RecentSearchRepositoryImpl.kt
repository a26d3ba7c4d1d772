package com.jalderex.core.data.repository

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.repository.filter.RecentSearchRepository

internal class RecentSearchRepositoryImpl(
    private val localStore: LocalStoreRepository<List<RecentSearchItem>>,
) : RecentSearchRepository {
    override fun clearLocalHistory() = localStore.clearCache()

    override fun getAll(count: Int): List<RecentSearchItem> {
        // Takes the last count items in stored order, which are the newest saved; a count of zero
        // gives an empty list.
        return localStore.getResponse()?.takeLast(count) ?: listOf()
    }

    override fun save(item: RecentSearchItem) {
        // New items go to the end, with no check for duplicates.
        localStore.setResponse((localStore.getResponse() ?: listOf()) + item)
    }
}
