/*
 * Creates ProposalListCloudRepository as a Retrofit-generated implementation of that interface,
 * using the Retrofit instance registered under the "retrofit_gandalf" qualifier; if no such
 * qualified Retrofit is registered, resolution fails.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.negotiation.ProposalListCloudRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ProposalListCloudRepositoryDefinition : Function2<Scope, ParametersHolder, ProposalListCloudRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ProposalListCloudRepository = scope.get<Retrofit>(named("retrofit_gandalf")).create(ProposalListCloudRepository::class.java)
}
