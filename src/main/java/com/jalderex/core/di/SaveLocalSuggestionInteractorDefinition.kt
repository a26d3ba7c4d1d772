/*
 * Koin definition that constructs a SaveLocalSuggestionInteractor, resolving its one constructor
 * dependency from the scope by the parameter's inferred type; any passed parameters are ignored.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.v2.SaveLocalSuggestionInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveLocalSuggestionInteractorDefinition : Function2<Scope, ParametersHolder, SaveLocalSuggestionInteractor> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SaveLocalSuggestionInteractor = SaveLocalSuggestionInteractor(scope.get())
}
