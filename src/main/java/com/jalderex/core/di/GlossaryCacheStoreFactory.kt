/*
 * Supplies the Store holding Glossary data by delegating to DataModule. It resolves nothing from
 * the scope.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.glossary.Glossary
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GlossaryCacheStoreFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> Store<Glossary>) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Store<Glossary> {
        return dataModule.provideGlossaryCacheStore()
    }
}
