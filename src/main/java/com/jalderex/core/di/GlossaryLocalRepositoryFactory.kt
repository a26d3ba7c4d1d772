/*
 * Wraps the Store registered as "glossaryStore" in a LocalStoreRepository for Glossary, built by
 * DataModule.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.glossary.Glossary
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GlossaryLocalRepositoryFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> LocalStoreRepository<Glossary>) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): LocalStoreRepository<Glossary> {
        // The qualifier separates this Store from the "filterRuleStore" one, since Koin sees both
        // as the same erased Store class.
        return dataModule.provideGlossaryLocalRepository(
            scope.get(qualifier = named("glossaryStore"))
        )
    }
}
