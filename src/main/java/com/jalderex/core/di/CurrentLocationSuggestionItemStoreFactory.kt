/*
 * Builds a new CurrentLocationSuggestionItemStore on each call and returns it as a Store of single
 * LocationSuggestionItem values, in the shape Koin takes for a definition; the scope and
 * parameters are not used.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.filter.CurrentLocationSuggestionItemStore
import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CurrentLocationSuggestionItemStoreFactory : Function2<Scope, ParametersHolder, Store<LocationSuggestionItem>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Store<LocationSuggestionItem> {
        return CurrentLocationSuggestionItemStore()
    }
}
