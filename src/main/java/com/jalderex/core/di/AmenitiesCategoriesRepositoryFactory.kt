/*
 * Builds an AmenitiesCategoriesRepositoryImpl for Koin from a cloud source resolved by type and a
 * local store resolved under the localStoreAmenitiesCategories qualifier.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.AmenitiesCategoriesRepositoryImpl
import com.jalderex.core.domain.repository.AmenitiesCategoriesRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The supertype's result is the interface, so factory(definition = ...) keys this binding by
 * AmenitiesCategoriesRepository rather than by the implementation class.
 */
internal object AmenitiesCategoriesRepositoryFactory :
    Function2<Scope, ParametersHolder, AmenitiesCategoriesRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        AmenitiesCategoriesRepositoryImpl(
            cloud = scope.get(),
            localStore = scope.get(named("localStoreAmenitiesCategories"))
        )
}
