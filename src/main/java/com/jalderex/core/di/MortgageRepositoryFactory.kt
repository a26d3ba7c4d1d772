/*
 * Constructs a MortgageRepositoryImpl directly from the FirebasePublicStorageServices and the
 * LocalStoreRepository qualified as "localStoreMortgageRules"; as an object, the factory holds no
 * state and serves every resolution.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.repository.mortgage.MortgageRepositoryImpl
import com.jalderex.core.domain.repository.mortgage.MortgageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MortgageRepositoryFactory : Function2<Scope, ParametersHolder, MortgageRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MortgageRepository {
        // The two arguments are passed by position, so their order must follow the
        // MortgageRepositoryImpl constructor parameters.
        return MortgageRepositoryImpl(
            scope.get(FirebasePublicStorageServices::class, null, null),
            scope.get(LocalStoreRepository::class, named("localStoreMortgageRules"), null)
        )
    }
}
