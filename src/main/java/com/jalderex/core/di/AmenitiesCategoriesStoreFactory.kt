/*
 * Koin definition that hands creation of the amenities-categories store to DataModule.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.data.datasource.local.store.Store
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This is a class rather than an object because it must carry the DataModule instance it delegates
 * to.
 */
internal class AmenitiesCategoriesStoreFactory(private val module: DataModule) :
    Function2<Scope, ParametersHolder, Store<AmenitiesCategoriesResponse>> {
    /**
     * Scope and parameters are unused, so the result depends only on what
     * provideAmenitiesCategoriesStore builds.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Store<AmenitiesCategoriesResponse> =
        module.provideAmenitiesCategoriesStore()
}
