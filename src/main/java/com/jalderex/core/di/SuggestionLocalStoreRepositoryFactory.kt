/*
 * Koin definition that supplies the suggestion LocalStoreRepository, typed as a list of
 * Suggestion.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.Suggestion
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Wraps the store registered under the "storeSuggestion" qualifier.
 */
internal object SuggestionLocalStoreRepositoryFactory :
    Function2<Scope, ParametersHolder, LocalStoreRepository<List<Suggestion>>> {
    /**
     * The parameters are unused. If "storeSuggestion" is missing from the scope, get throws rather
     * than returning null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalStoreRepository<List<Suggestion>> =
        LocalStoreRepository(scope.get(named("storeSuggestion")))
}
