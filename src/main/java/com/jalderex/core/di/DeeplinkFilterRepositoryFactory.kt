/*
 * Assembles a DeeplinkFilterRepositoryImpl from three objects taken from the Koin scope: the
 * FirebasePublicStorageServices, the LocalStoreRepository qualified as
 * "localDeeplinkFilterGlossary", and the Client.
 */
package com.jalderex.core.di

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.repository.filter.DeeplinkFilterRepositoryImpl
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DeeplinkFilterRepositoryFactory : Function2<Scope, ParametersHolder, DeeplinkFilterRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeeplinkFilterRepository {
        // Arguments go in by position, so their order must follow the DeeplinkFilterRepositoryImpl
        // constructor; the lookups with no qualifier take the default definition of each class.
        return DeeplinkFilterRepositoryImpl(
            scope.get(FirebasePublicStorageServices::class, null, null),
            scope.get(LocalStoreRepository::class, named("localDeeplinkFilterGlossary"), null),
            scope.get(Client::class, null, null)
        )
    }
}
