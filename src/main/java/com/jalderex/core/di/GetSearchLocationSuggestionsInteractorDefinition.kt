/*
 * Koin definition producing a GetSearchLocationSuggestionsInteractor; its one dependency comes
 * from scope.get(), whose type Kotlin infers from the constructor parameter, and the parameters
 * holder is not read.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.v2.GetSearchLocationSuggestionsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSearchLocationSuggestionsInteractorDefinition : Function2<Scope, ParametersHolder, GetSearchLocationSuggestionsInteractor> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetSearchLocationSuggestionsInteractor = GetSearchLocationSuggestionsInteractor(scope.get())
}
