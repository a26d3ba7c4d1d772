/*
 * Builds GetCurrentLocationSuggestionItemInteractor, passing it the unqualified
 * CurrentLocationSuggestionRepository resolved from the Koin scope that invokes this factory.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.GetCurrentLocationSuggestionItemInteractor
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCurrentLocationSuggestionItemInteractorFactory : ((Scope, ParametersHolder) -> GetCurrentLocationSuggestionItemInteractor) {
    /**
     * This requests the same repository type as the save and clear current-location factories. All
     * three therefore receive whatever Koin resolves for that type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCurrentLocationSuggestionItemInteractor =
        GetCurrentLocationSuggestionItemInteractor(scope.get(CurrentLocationSuggestionRepository::class, null, null))
}
