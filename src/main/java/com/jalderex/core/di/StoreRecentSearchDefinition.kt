/*
 * Hands Koin the Store of RecentSearchItem lists built by DataModule's providesStoreRecentSearch.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StoreRecentSearchDefinition(
    private val module: DataModule
) : Function2<Scope, ParametersHolder, Store<List<RecentSearchItem>>> {
    /**
     * Nothing is resolved from the scope, so the result depends only on what that module provider
     * returns.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Store<List<RecentSearchItem>> =
        module.providesStoreRecentSearch()
}
