/*
 * Delegates to the given DataModule's provideLeadCloudRepository, passing the Retrofit registered
 * under retrofit_aldo, so lead calls use that client rather than the unqualified or retrofit_glue
 * ones.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.events.LeadCloudRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class LeadCloudRepositoryFactory(private val dataModule: DataModule) :
    Function2<Scope, ParametersHolder, LeadCloudRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        dataModule.provideLeadCloudRepository(
            retrofit = scope.get(named("retrofit_aldo"))
        )
}
