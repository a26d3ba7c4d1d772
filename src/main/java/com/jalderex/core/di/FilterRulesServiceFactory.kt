/*
 * Creates FilterRulesService through DataModule from the object registered as
 * "retrofit_filter_rules". The type of that object is inferred from the parameter of
 * provideFilterRulesService.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.filter.FilterRulesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class FilterRulesServiceFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> FilterRulesService) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FilterRulesService {
        return dataModule.provideFilterRulesService(
            scope.get(qualifier = named("retrofit_filter_rules"))
        )
    }
}
