/*
 * Koin definition that constructs a DeleteSuggestionInteractor, resolving its one constructor
 * dependency from the scope by the parameter's inferred type; any passed parameters are ignored.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.v2.DeleteSuggestionInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteSuggestionInteractorDefinition : Function2<Scope, ParametersHolder, DeleteSuggestionInteractor> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DeleteSuggestionInteractor = DeleteSuggestionInteractor(scope.get())
}
