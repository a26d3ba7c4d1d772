/*
 * Use case that empties the recent searches kept by the second-version SuggestionRepository.
 */
package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.data.repository.SuggestionRepository

class ClearRecentSearchInteractor(private val suggestionRepository: SuggestionRepository) {
    fun execute() = suggestionRepository.clearRecent()
}
