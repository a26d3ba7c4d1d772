/*
 * Koin definition that constructs a ClearRecentSearchInteractor, resolving its one constructor
 * dependency from the scope by the parameter's inferred type; any passed parameters are ignored.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.v2.ClearRecentSearchInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearRecentSearchInteractorDefinition : Function2<Scope, ParametersHolder, ClearRecentSearchInteractor> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClearRecentSearchInteractor = ClearRecentSearchInteractor(scope.get())
}
