/*
 * Koin definition that wraps the store registered as "unitTypeUrlGlossary" in a
 * LocalStoreRepository of string-to-string entries.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UnitTypeUrlGlossaryLocalStoreRepositoryFactory :
    Function2<Scope, ParametersHolder, LocalStoreRepository<Map<String, String>>> {
    /**
     * The qualifier string must match the store's registration exactly, otherwise resolution
     * fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalStoreRepository<Map<String, String>> =
        LocalStoreRepository(scope.get(named("unitTypeUrlGlossary")))
}
