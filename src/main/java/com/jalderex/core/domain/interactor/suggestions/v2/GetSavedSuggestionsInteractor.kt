/*
 * Use case that returns the saved suggestions of SuggestionRepository as is, synchronously, on the
 * caller's thread, with no conversion.
 */
package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.entity.filters.Suggestion

class GetSavedSuggestionsInteractor(private val suggestionRepository: SuggestionRepository) {
    fun execute(): List<Suggestion> = suggestionRepository.getSuggestions()
}
