/*
 * Koin definition that supplies a list-of-Suggestion store by constructing SuggestionStore
 * directly.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.data.datasource.local.suggestion.SuggestionStore
import com.jalderex.core.domain.entity.filters.Suggestion
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SuggestionStoreSingle :
    Function2<Scope, ParametersHolder, Store<List<Suggestion>>> {
    /**
     * Each call builds a new SuggestionStore, so whether callers share one instance depends on how
     * Koin registers this definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Store<List<Suggestion>> = SuggestionStore()
}
