/*
 * Stores suggestions and recent searches as two lists, each kept in its own LocalStoreRepository
 * and read or replaced through its response property. Saves drop equal entries, deletes match by
 * refId, and clears empty the backing cache.
 */
package com.jalderex.core.data.repository.suggestion

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.suggestion.RecentSearch

class SuggestionRepositoryImpl(
    private val localStoreSuggestion: LocalStoreRepository<List<Suggestion>>,
    private val localStoreRecentSearch: LocalStoreRepository<List<RecentSearch>>
) : SuggestionRepository {

    override fun saveSuggestion(item: Suggestion) {
        // Removing equal entries before appending keeps one copy and moves a re-saved item to the
        // end: saving B into [A, B, C] gives [A, C, B].
        localStoreSuggestion.response = localStoreSuggestion.response.orEmpty()
            .filter { it != item }
            .plus(item)
    }

    override fun getSuggestions(): List<Suggestion> {
        return localStoreSuggestion.response.orEmpty()
    }

    override fun clearSuggestions() {
        localStoreSuggestion.clearCache()
    }

    override fun saveRecent(item: Suggestion) {
        // Recent entries wrap the suggestion in RecentSearch, so duplicates are found by comparing
        // the wrapped value.
        localStoreRecentSearch.response = localStoreRecentSearch.response.orEmpty()
            .filter { it.actual != item }
            .plus(RecentSearch(item))
    }

    override fun getRecentSearch(): List<Suggestion> {
        return localStoreRecentSearch.response
            .orEmpty()
            .map { it.actual }
    }

    override fun deleteSuggestion(item: Suggestion) {
        // Entries are removed by refId rather than full equality, and a null list stays null.
        localStoreSuggestion.response = localStoreSuggestion.response
            ?.filter { it.refId != item.refId }
    }

    override fun deleteRecent(item: RecentSearch) {
        localStoreRecentSearch.response = localStoreRecentSearch.response
            ?.filter { it.actual.refId != item.actual.refId }
    }

    override fun clearRecent() {
        localStoreRecentSearch.clearCache()
    }
}
