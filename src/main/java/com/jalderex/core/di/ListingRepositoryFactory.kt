/*
 * Builds the ListingRepository through DataModule.provideListingRepository from three lookups with
 * no qualifier: the ListingCloudRepository, the Client and the UnitTypeRepository.
 */
package com.jalderex.core.di

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.listing.ListingCloudRepository
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ListingRepositoryFactory(private val module: DataModule): Function2<Scope, ParametersHolder, ListingRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListingRepository {
        // Each lookup is resolved only when invoke runs, so if any of the three has no definition,
        // the error shows up here and not when the module loads.
        return module.provideListingRepository(
            scope.get(ListingCloudRepository::class, null, null),
            scope.get(Client::class, null, null),
            scope.get(UnitTypeRepository::class, null, null)
        )
    }
}
