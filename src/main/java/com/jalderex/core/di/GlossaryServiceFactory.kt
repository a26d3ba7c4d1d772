/*
 * Hands GlossaryService creation to DataModule.provideGlossaryService and passes it the Retrofit
 * qualified as "retrofit_glossary", not any other Retrofit in the scope; the ParametersHolder is
 * ignored.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.glossary.GlossaryService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class GlossaryServiceFactory(private val module: DataModule): Function2<Scope, ParametersHolder, GlossaryService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GlossaryService {
        return module.provideGlossaryService(
            scope.get(Retrofit::class, named("retrofit_glossary"), null)
        )
    }
}
