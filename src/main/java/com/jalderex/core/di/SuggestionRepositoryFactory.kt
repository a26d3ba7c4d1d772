/*
 * Koin definition that builds SuggestionRepositoryImpl from two separately qualified local stores.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.data.repository.suggestion.SuggestionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SuggestionRepositoryFactory :
    Function2<Scope, ParametersHolder, SuggestionRepository> {
    /**
     * The arguments are named, so their order does not matter, but the qualifiers do. Swapping
     * "localStoreSuggestionSearch" and "localStoreRecentSuggestionSearch" would swap which store
     * serves suggestions and which serves recent searches.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SuggestionRepository = SuggestionRepositoryImpl(
        localStoreSuggestion = scope.get(named("localStoreSuggestionSearch")),
        localStoreRecentSearch = scope.get(named("localStoreRecentSuggestionSearch")),
    )
}
