/*
 * Koin definition producing a GetSavedSuggestionsInteractor, whose one constructor dependency is
 * looked up in the scope by the type the parameter declares; the parameters holder goes unused.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.v2.GetSavedSuggestionsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSavedSuggestionsInteractorDefinition : Function2<Scope, ParametersHolder, GetSavedSuggestionsInteractor> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetSavedSuggestionsInteractor = GetSavedSuggestionsInteractor(scope.get())
}
