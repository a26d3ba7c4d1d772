package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Wraps the store bound as "storeLocationSuggestion" in a local store repository; the qualifier must
 * match the name that binding is registered under.
 */
internal class LocationSuggestionLocalStoreDefinition(
    private val module: DataModule
) : Function2<Scope, ParametersHolder, LocalStoreRepository<List<LocationSuggestionItem>>> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LocalStoreRepository<List<LocationSuggestionItem>> = module.providesLocationSuggestionLocalStoreRepository(
        store = scope.get(qualifier = named("storeLocationSuggestion")),
    )
}
