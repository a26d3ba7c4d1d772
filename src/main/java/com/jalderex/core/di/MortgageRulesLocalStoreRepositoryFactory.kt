/*
 * Koin definition that wraps the store registered as "mortgageRules" in a LocalStoreRepository
 * holding a list of MortgageRule.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MortgageRulesLocalStoreRepositoryFactory :
    Function2<Scope, ParametersHolder, LocalStoreRepository<List<MortgageRule>>> {
    /**
     * The generic type must match the store's element type, since Koin resolves it by this
     * qualifier and not by the type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalStoreRepository<List<MortgageRule>> =
        LocalStoreRepository(
            scope.get(named("mortgageRules")),
        )
}
