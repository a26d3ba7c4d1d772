/*
 * Koin definition that constructs a SaveSuggestionInteractor, resolving its one constructor
 * dependency from the scope by the parameter's inferred type; any passed parameters are ignored.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.v2.SaveSuggestionInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveSuggestionInteractorDefinition : Function2<Scope, ParametersHolder, SaveSuggestionInteractor> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SaveSuggestionInteractor = SaveSuggestionInteractor(scope.get())
}
