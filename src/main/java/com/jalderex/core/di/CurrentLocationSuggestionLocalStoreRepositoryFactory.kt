/*
 * Creates a LocalStoreRepository of LocationSuggestionItem around the Store that the Koin scope
 * holds under the qualifier "storeCurrentLocationSuggestion".
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CurrentLocationSuggestionLocalStoreRepositoryFactory : Function2<Scope, ParametersHolder, LocalStoreRepository<LocationSuggestionItem>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalStoreRepository<LocationSuggestionItem> {
        return LocalStoreRepository(
            scope.get(Store::class, named("storeCurrentLocationSuggestion"), null)
        )
    }
}
