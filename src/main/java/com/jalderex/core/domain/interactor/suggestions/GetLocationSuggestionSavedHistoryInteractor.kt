/*
 * Use case that returns the locally saved location suggestions exactly as the repository gives
 * them, synchronously, with no glossary step or conversion.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.repository.LocationSuggestionRepository

class GetLocationSuggestionSavedHistoryInteractor(private val locationSuggestionRepository: LocationSuggestionRepository) {
    fun execute(): List<LocationSuggestionItem> = locationSuggestionRepository.getLocalHistory()
}
