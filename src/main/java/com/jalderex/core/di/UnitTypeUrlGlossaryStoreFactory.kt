/*
 * Koin definition that delegates creation of the unit-type URL glossary store to DataModule.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UnitTypeUrlGlossaryStoreFactory(private val module: DataModule) :
    Function2<Scope, ParametersHolder, Store<Map<String, String>>> {
    /**
     * Scope and parameters are ignored, so each call forwards to provideUnitTypeUrlGlossaryStore.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Store<Map<String, String>> =
        module.provideUnitTypeUrlGlossaryStore()
}
