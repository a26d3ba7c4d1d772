/*
 * Koin definition producing a GetRecentSearchedSuggestionsInteractor; its one dependency comes
 * from scope.get(), whose type Kotlin infers from the constructor parameter, so no explicit type
 * argument is needed here.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.v2.GetRecentSearchedSuggestionsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRecentSearchedSuggestionsInteractorDefinition : Function2<Scope, ParametersHolder, GetRecentSearchedSuggestionsInteractor> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetRecentSearchedSuggestionsInteractor = GetRecentSearchedSuggestionsInteractor(scope.get())
}
