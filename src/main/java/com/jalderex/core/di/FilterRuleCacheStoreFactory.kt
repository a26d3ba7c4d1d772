/*
 * Supplies the Store holding FilterRuleResponse by delegating entirely to DataModule. Nothing is
 * looked up from the scope, so this store needs no other Koin definitions.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FilterRuleCacheStoreFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> Store<FilterRuleResponse>) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Store<FilterRuleResponse> {
        return dataModule.provideFilterRuleCacheStore()
    }
}
