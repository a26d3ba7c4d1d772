/*
 * Contract for saved suggestions and recent searches: add, list, delete one, or clear each set.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.suggestion.RecentSearch

interface SuggestionRepository {
    fun saveSuggestion(item: Suggestion)

    fun getSuggestions(): List<Suggestion>

    fun clearSuggestions()

    fun saveRecent(item: Suggestion)

    fun getRecentSearch(): List<Suggestion>

    fun deleteSuggestion(item: Suggestion)

    /**
     * Recent entries are deleted by RecentSearch, although they are saved as a Suggestion.
     */
    fun deleteRecent(item: RecentSearch)

    fun clearRecent()
}
