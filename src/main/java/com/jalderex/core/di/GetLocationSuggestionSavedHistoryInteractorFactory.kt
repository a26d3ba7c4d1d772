/*
 * Provides GetLocationSuggestionSavedHistoryInteractor by resolving LocationSuggestionRepository
 * from the calling scope and passing it to DataModule, which does the construction.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLocationSuggestionSavedHistoryInteractorFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> GetLocationSuggestionSavedHistoryInteractor) {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetLocationSuggestionSavedHistoryInteractor {
        // This is the same unqualified type that the save, clear and suggestions factories
        // request. Each of these interactors receives what Koin resolves for
        // LocationSuggestionRepository.
        return dataModule.provideGetLocationSuggestionSavedHistoryInteractor(
            scope.get(LocationSuggestionRepository::class, null, null)
        )
    }
}
