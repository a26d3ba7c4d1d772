/*
 * Passes creation of the Store that holds a List of LocationSuggestionItem to
 * DataModule.provideLocationSuggestionItemStore; there are no scope lookups, so this factory
 * supplies no injected dependencies.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LocationSuggestionItemStoreFactory(private val module: DataModule): Function2<Scope, ParametersHolder, Store<List<LocationSuggestionItem>>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Store<List<LocationSuggestionItem>> {
        return module.provideLocationSuggestionItemStore()
    }
}
