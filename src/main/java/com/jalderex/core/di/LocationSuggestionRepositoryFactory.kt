/*
 * Builds the LocationSuggestionRepository through DataModule.provideLocationSuggestionRepository
 * from the cloud repository, the Client, and a LocalStoreRepository qualified as
 * "localStoreLocationSuggestionItem".
 */
package com.jalderex.core.di

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.LocationSuggestionCloudRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class LocationSuggestionRepositoryFactory(private val module: DataModule) : Function2<Scope, ParametersHolder, LocationSuggestionRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationSuggestionRepository {
        // Only the local store lookup has a qualifier; it must match the name under which that
        // LocalStoreRepository is registered, since several LocalStoreRepository definitions share
        // one class.
        return module.provideLocationSuggestionRepository(
            scope.get(LocationSuggestionCloudRepository::class, null, null),
            scope.get(Client::class, null, null),
            scope.get(LocalStoreRepository::class, named("localStoreLocationSuggestionItem"), null)
        )
    }
}
