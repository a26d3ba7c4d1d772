/*
 * Koin definition that delegates creation of the mortgage-rules store to DataModule.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MortgageRulesStoreFactory(private val module: DataModule) :
    Function2<Scope, ParametersHolder, Store<List<MortgageRule>>> {
    /**
     * This ignores both scope and parameters, so every invocation forwards to
     * provideMortgageRuleStore.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Store<List<MortgageRule>> =
        module.provideMortgageRuleStore()
}
