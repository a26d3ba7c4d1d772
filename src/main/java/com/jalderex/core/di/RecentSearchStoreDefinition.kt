/*
 * Creates a new RecentSearchStore on each call and exposes it only as a Store holding a list of
 * RecentSearch.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.data.datasource.local.suggestion.RecentSearchStore
import com.jalderex.core.domain.entity.suggestion.RecentSearch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecentSearchStoreDefinition : (Scope, ParametersHolder) -> Store<List<RecentSearch>> {
    /**
     * No dependencies are pulled from the scope, so this definition resolves without any other
     * binding present.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Store<List<RecentSearch>> = RecentSearchStore()
}
