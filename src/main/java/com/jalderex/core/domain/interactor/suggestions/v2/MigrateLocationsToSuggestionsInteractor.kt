package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.ext.toSuggestion
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import com.jalderex.core.domain.repository.filter.RecentSearchRepository

/**
 * Moves the first version's stores into the suggestions store: saved locations become saved
 * suggestions and recent searches recent suggestions; the old stores are then cleared.
 */
class MigrateLocationsToSuggestionsInteractor(
    private val locationSuggestionRepository: LocationSuggestionRepository,
    private val recentSearchRepository: RecentSearchRepository,
    private val suggestionRepository: SuggestionRepository
) {
    fun execute() {
        locationSuggestionRepository.getLocalHistory().forEach { suggestionRepository.saveSuggestion(it.toSuggestion()) }
        // Int.MAX_VALUE asks for every recent search, so none is left out before the clear below.
        recentSearchRepository.getAll(Int.MAX_VALUE).forEach {
            suggestionRepository.saveRecent(it.locationSuggestionItem.toSuggestion())
        }
        // The clears run only after both copies finish. If a save above throws, they are never
        // reached and the old data stays.
        locationSuggestionRepository.clearLocalHistory()
        recentSearchRepository.clearLocalHistory()
    }
}
