/*
 * Use case that removes one suggestion from SuggestionRepository, passing the item unchanged to
 * deleteSuggestion.
 */
package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.entity.filters.Suggestion

class DeleteSuggestionInteractor(private val suggestionRepository: SuggestionRepository) {
    fun execute(item: Suggestion) = suggestionRepository.deleteSuggestion(item)
}
