/*
 * Gets a ListingCloudRepository from DataModule.provideListingCloudRepository and passes it the
 * Retrofit bound under "retrofit_glue"; several factories here ask for that same qualifier, so
 * changing that Retrofit affects all of them.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.listing.ListingCloudRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class ListingCloudRepositoryFactory(private val module: DataModule): Function2<Scope, ParametersHolder, ListingCloudRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListingCloudRepository {
        return module.provideListingCloudRepository(
            scope.get(Retrofit::class, named("retrofit_glue"), null)
        )
    }
}
