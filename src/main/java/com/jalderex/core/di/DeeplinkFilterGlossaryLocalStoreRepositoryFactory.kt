/*
 * Koin definition that wraps the store registered as "deeplinkFilterGlossary" in a
 * LocalStoreRepository of string-to-string entries.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DeeplinkFilterGlossaryLocalStoreRepositoryFactory :
    Function2<Scope, ParametersHolder, LocalStoreRepository<Map<String, String>>> {
    /**
     * The qualifier text must match the store's registration exactly, otherwise resolution fails
     * at runtime.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalStoreRepository<Map<String, String>> =
        LocalStoreRepository(scope.get(named("deeplinkFilterGlossary")))
}
