/*
 * Gets a RecommendationRepository from DataModule.provideRecommendationRepository, passing the
 * Retrofit qualified as "retrofit_glue" and the Client with no qualifier; unlike the cloud
 * factories, it hands over the Client along with Retrofit.
 */
package com.jalderex.core.di

import com.jalderex.core.Client
import com.jalderex.core.domain.repository.RecommendationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class RecommendationRepositoryFactory(private val module: DataModule): Function2<Scope, ParametersHolder, RecommendationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecommendationRepository {
        return module.provideRecommendationRepository(
            scope.get(Retrofit::class, named("retrofit_glue"), null),
            scope.get(Client::class, null, null)
        )
    }
}
