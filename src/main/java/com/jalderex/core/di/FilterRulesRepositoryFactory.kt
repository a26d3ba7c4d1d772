/*
 * Assembles FilterRulesRepository from four scope lookups, passed in DataModule's parameter order:
 * an unqualified dependency, the "filterRuleLocalRepository" repository, the
 * "filter_rules_file_name" value and the Client.
 */
package com.jalderex.core.di

import com.jalderex.core.Client
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class FilterRulesRepositoryFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> FilterRulesRepository) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FilterRulesRepository {
        // The first two lookups and the file-name lookup take their types from the signature of
        // provideFilterRulesRepository. Reordering the arguments would change which definitions
        // are requested.
        return dataModule.provideFilterRulesRepository(
            scope.get(),
            scope.get(qualifier = named("filterRuleLocalRepository")),
            scope.get(qualifier = named("filter_rules_file_name")),
            scope.get<Client>()
        )
    }
}
