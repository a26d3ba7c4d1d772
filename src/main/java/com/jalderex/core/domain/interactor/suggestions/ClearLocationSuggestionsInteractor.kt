/*
 * Use case that wipes the locally saved location suggestion history through
 * LocationSuggestionRepository.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.repository.LocationSuggestionRepository

class ClearLocationSuggestionsInteractor(private val locationSuggestionRepository: LocationSuggestionRepository) {
    fun execute() = locationSuggestionRepository.clearLocalHistory()
}
