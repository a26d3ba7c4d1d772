/*
 * Builds SaveCurrentLocationSuggestionItemInteractor directly, passing it the unqualified
 * CurrentLocationSuggestionRepository resolved from the Koin scope that invokes this factory.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.SaveCurrentLocationSuggestionItemInteractor
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveCurrentLocationSuggestionItemInteractorFactory : ((Scope, ParametersHolder) -> SaveCurrentLocationSuggestionItemInteractor) {
    /**
     * The interactor's constructor is called here rather than through DataModule. Any change to
     * that constructor must be mirrored in this call.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SaveCurrentLocationSuggestionItemInteractor =
        SaveCurrentLocationSuggestionItemInteractor(scope.get(CurrentLocationSuggestionRepository::class, null, null))
}
