/*
 * Wraps the Store registered as "filterRuleStore" in a LocalStoreRepository for
 * FilterRuleResponse, with DataModule doing the construction.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class FilterRuleLocalRepositoryFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> LocalStoreRepository<FilterRuleResponse>) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): LocalStoreRepository<FilterRuleResponse> {
        // The Store type is inferred from the parameter of provideFilterRuleLocalRepository. The
        // name must match the registration, because Koin tells Store definitions apart only by
        // qualifier.
        return dataModule.provideFilterRuleLocalRepository(
            scope.get(qualifier = named("filterRuleStore"))
        )
    }
}
