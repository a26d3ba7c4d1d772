/*
 * Gets SaveRecentSearchItemInteractor from DataModule's provider, wiring in the recent search
 * repository resolved by type.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SaveRecentSearchItemInteractorDefinition(
    private val module: DataModule
) : (Scope, ParametersHolder) -> SaveRecentSearchItemInteractor {
    /**
     * GetRecentSearchInteractorDefinition resolves the same unqualified type, so both interactors
     * receive whatever Koin returns for it.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SaveRecentSearchItemInteractor = module.providesSaveRecentSearchItemInteractor(
        recentSearchRepository = scope.get()
    )
}
