/*
 * Builds ClearCurrentLocationSuggestionItemInteractor and passes it the
 * CurrentLocationSuggestionRepository resolved from the Koin scope that runs this factory.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.ClearCurrentLocationSuggestionItemInteractor
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearCurrentLocationSuggestionItemInteractorFactory : ((Scope, ParametersHolder) -> ClearCurrentLocationSuggestionItemInteractor) {
    /**
     * The lookup is by type with no qualifier and no parameters. An unqualified
     * CurrentLocationSuggestionRepository definition must be reachable from this scope, or Koin
     * fails the lookup.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClearCurrentLocationSuggestionItemInteractor =
        ClearCurrentLocationSuggestionItemInteractor(scope.get(CurrentLocationSuggestionRepository::class, null, null))
}
