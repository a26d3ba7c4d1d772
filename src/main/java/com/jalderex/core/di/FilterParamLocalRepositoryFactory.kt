/*
 * Builds a LocalStoreRepository for FilterParams directly, wrapping a newly constructed
 * FilterParamStore. It resolves nothing from the scope.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.filter.FilterParamStore
import com.jalderex.core.domain.entity.filters.FilterParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterParamLocalRepositoryFactory : ((Scope, ParametersHolder) -> LocalStoreRepository<FilterParams>) {
    /**
     * Each invocation constructs a new FilterParamStore and a new repository. Whether callers
     * share one instance depends on the kind of Koin definition this factory is registered under.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalStoreRepository<FilterParams> =
        LocalStoreRepository(FilterParamStore())
}
