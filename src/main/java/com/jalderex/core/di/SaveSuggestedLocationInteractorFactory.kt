/*
 * Provides SaveSuggestedLocationInteractor by resolving the unqualified
 * LocationSuggestionRepository from the scope and passing it to DataModule.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SaveSuggestedLocationInteractorFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> SaveSuggestedLocationInteractor) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SaveSuggestedLocationInteractor {
        // This requests the same repository type as the saved-history, suggestions and clear
        // factories.
        return dataModule.provideSaveSuggestedLocationInteractor(
            scope.get(LocationSuggestionRepository::class, null, null)
        )
    }
}
