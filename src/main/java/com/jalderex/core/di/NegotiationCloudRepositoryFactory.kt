/*
 * Koin definition that builds the negotiation HTTP client by having Retrofit generate an
 * implementation of NegotiationCloudRepository.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.negotiation.NegotiationCloudRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NegotiationCloudRepositoryFactory :
    Function2<Scope, ParametersHolder, NegotiationCloudRepository> {
    /**
     * This shares the "retrofit_casio" Retrofit instance with the scheduler client, so changing
     * that instance's configuration affects both.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NegotiationCloudRepository =
        scope.get<Retrofit>(
            qualifier = named(name = "retrofit_casio"),
        ).create(NegotiationCloudRepository::class.java)
}
