/*
 * Wraps the list-valued Store qualified as "storeLocationSuggestion" in a LocalStoreRepository
 * through DataModule.providesLocationSuggestionLocalStoreRepository.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Unlike CurrentLocationSuggestionLocalStoreRepositoryFactory, it wraps a Store of lists rather
 * than single items, and it goes through DataModule instead of calling the constructor directly.
 */
internal class LocationSuggestionLocalStoreRepositoryFactory(private val module: DataModule): Function2<Scope, ParametersHolder, LocalStoreRepository<List<LocationSuggestionItem>>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalStoreRepository<List<LocationSuggestionItem>> {
        return module.providesLocationSuggestionLocalStoreRepository(
            scope.get(Store::class, named("storeLocationSuggestion"), null)
        )
    }
}
