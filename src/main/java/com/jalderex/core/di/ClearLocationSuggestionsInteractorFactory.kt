/*
 * Produces ClearLocationSuggestionsInteractor by fetching the unqualified
 * LocationSuggestionRepository from the calling scope and handing it to DataModule. Construction
 * details stay in DataModule, not in this factory.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ClearLocationSuggestionsInteractorFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> ClearLocationSuggestionsInteractor) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ClearLocationSuggestionsInteractor {
        // The repository is resolved again each time this factory is invoked. How often that
        // happens depends on how the factory is registered.
        return dataModule.provideClearLocationSuggestionsInteractor(
            scope.get(LocationSuggestionRepository::class, null, null)
        )
    }
}
