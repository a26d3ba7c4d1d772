/*
 * Builds a ClearRecentSearchesInteractor for Koin, handing it the recent search repository that
 * the requesting scope resolves by type alone.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.filters.ClearRecentSearchesInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearRecentSearchesInteractorDefinition : (Scope, ParametersHolder) -> ClearRecentSearchesInteractor {
    /**
     * Parameters are never read, and each call constructs a new interactor.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClearRecentSearchesInteractor =
        ClearRecentSearchesInteractor(recentSearchRepository = scope.get())
}
