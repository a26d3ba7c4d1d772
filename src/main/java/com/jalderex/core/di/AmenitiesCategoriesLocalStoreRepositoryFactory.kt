/*
 * Koin definition that builds the amenities-categories LocalStoreRepository by wrapping whichever
 * store Koin holds under the "amenitiesCategories" qualifier.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AmenitiesCategoriesLocalStoreRepositoryFactory :
    Function2<Scope, ParametersHolder, LocalStoreRepository<AmenitiesCategoriesResponse>> {
    /**
     * The parameters are ignored. A store must be registered under exactly that qualifier when
     * this runs, or Koin's get throws instead of returning a repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalStoreRepository<AmenitiesCategoriesResponse> =
        LocalStoreRepository(
            scope.get(named("amenitiesCategories")),
        )
}
