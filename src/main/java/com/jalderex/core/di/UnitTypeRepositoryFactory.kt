/*
 * Constructs a UnitTypeRepositoryImpl directly from FirebasePublicStorageServices and the
 * LocalStoreRepository qualified as "localUnitTypeUrlGlossary", ignoring the ParametersHolder.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.repository.unittype.UnitTypeRepositoryImpl
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UnitTypeRepositoryFactory : Function2<Scope, ParametersHolder, UnitTypeRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitTypeRepository {
        // The mortgage and deeplink filter factories use the same FirebasePublicStorageServices
        // lookup with no qualifier, so all three get whatever that one definition yields.
        return UnitTypeRepositoryImpl(
            scope.get(FirebasePublicStorageServices::class, null, null),
            scope.get(LocalStoreRepository::class, named("localUnitTypeUrlGlossary"), null)
        )
    }
}
