/*
 * Use case that passes a suggestion to SuggestionRepository.saveSuggestion, as distinct from
 * saveRecent, which records recent searches.
 */
package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.entity.filters.Suggestion

class SaveSuggestionInteractor(private val suggestionRepository: SuggestionRepository) {
    fun execute(item: Suggestion) = suggestionRepository.saveSuggestion(item)
}
