/*
 * Wraps the store bound under the "recentSuggestion" qualifier in a LocalStoreRepository typed for
 * lists of RecentSearch.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.suggestion.RecentSearch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RecentSearchLocalStoreDefinition :
    Function2<Scope, ParametersHolder, LocalStoreRepository<List<RecentSearch>>> {
    /**
     * A new repository wraps the resolved store on each call; renaming the qualifier here or at
     * the store's registration breaks resolution at runtime.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LocalStoreRepository<List<RecentSearch>> = LocalStoreRepository(
        store = scope.get(qualifier = named("recentSuggestion"))
    )
}
