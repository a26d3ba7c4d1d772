/*
 * Provides RecentSearchRepository via DataModule, supplying the local store repository registered
 * as "localStoreRecentSearch".
 */
package com.jalderex.core.di

import com.jalderex.core.domain.repository.filter.RecentSearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class RecentSearchRepositoryDefinition(
    private val module: DataModule
) : Function2<Scope, ParametersHolder, RecentSearchRepository> {
    /**
     * Resolution is by qualifier, so this string must equal the name used when that local store
     * repository was registered; the parameters are ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RecentSearchRepository = module.providesRecentSearchRepository(
        localStoreRepository = scope.get(qualifier = named("localStoreRecentSearch")),
    )
}
