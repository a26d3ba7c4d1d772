/*
 * Assembles GlossaryRepository through DataModule from an unqualified dependency and the
 * LocalStoreRepository registered as "glossaryLocalRepository".
 */
package com.jalderex.core.di

import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class GlossaryRepositoryFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> GlossaryRepository) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GlossaryRepository {
        // The first lookup takes its type from the first parameter of provideGlossaryRepository.
        return dataModule.provideGlossaryRepository(
            scope.get(),
            scope.get(qualifier = named("glossaryLocalRepository"))
        )
    }
}
