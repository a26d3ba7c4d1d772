/*
 * Use case that removes the stored current-location suggestion, delegating entirely to
 * CurrentLocationSuggestionRepository.clear.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository

class ClearCurrentLocationSuggestionItemInteractor(
    private val currentLocationSuggestionRepository: CurrentLocationSuggestionRepository
) {
    fun execute() = currentLocationSuggestionRepository.clear()
}
