/*
 * Use case that reads the stored current-location suggestion. It returns null when the repository
 * holds none, so callers must handle its absence.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository

class GetCurrentLocationSuggestionItemInteractor(
    private val currentLocationSuggestionRepository: CurrentLocationSuggestionRepository
) {
    fun execute(): LocationSuggestionItem? = currentLocationSuggestionRepository.get()
}
