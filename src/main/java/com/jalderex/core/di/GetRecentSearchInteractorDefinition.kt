/*
 * Obtains GetRecentSearchInteractor from DataModule's provider, passing it the recent search
 * repository Koin resolves by type.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetRecentSearchInteractorDefinition(
    private val module: DataModule
) : (Scope, ParametersHolder) -> GetRecentSearchInteractor {
    /**
     * This needs an unqualified RecentSearchRepository binding in the scope; the parameters are
     * not read.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetRecentSearchInteractor = module.providesGetRecentSearchInteractor(
        recentSearchRepository = scope.get()
    )
}
