/*
 * Use case that stores the given item as the current-location suggestion, the value that the same
 * repository's get and clear later read and remove.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository

class SaveCurrentLocationSuggestionItemInteractor(
    private val currentLocationSuggestionRepository: CurrentLocationSuggestionRepository
) {
    fun execute(item: LocationSuggestionItem) = currentLocationSuggestionRepository.save(item)
}
