/*
 * Use case that adds a location suggestion to the local history, which
 * GetLocationSuggestionSavedHistoryInteractor reads and ClearLocationSuggestionsInteractor
 * empties.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.repository.LocationSuggestionRepository

class SaveSuggestedLocationInteractor(private val locationSuggestionRepository: LocationSuggestionRepository) {
    fun execute(item: LocationSuggestionItem) = locationSuggestionRepository.save(item)
}
