/*
 * Binds the SearchLocationSuggestionsRepository interface to SearchLocationSuggestionsImpl,
 * resolving its data source and client from the scope by their expected types.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.SearchLocationSuggestionsImpl
import com.jalderex.core.domain.repository.SearchLocationSuggestionsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchLocationSuggestionsDefinition :
        (Scope, ParametersHolder) -> SearchLocationSuggestionsRepository {
    /**
     * Neither lookup is qualified, so each type needs an unambiguous binding; callers see only the
     * interface.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SearchLocationSuggestionsRepository = SearchLocationSuggestionsImpl(
        dataSource = scope.get(),
        client = scope.get()
    )
}
