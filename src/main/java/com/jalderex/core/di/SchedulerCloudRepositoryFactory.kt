/*
 * Koin definition that builds the scheduler HTTP client by having Retrofit generate an
 * implementation of SchedulerCloudRepository.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.scheduler.SchedulerCloudRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SchedulerCloudRepositoryFactory :
    Function2<Scope, ParametersHolder, SchedulerCloudRepository> {
    /**
     * This uses the same "retrofit_casio" qualifier as the negotiation client. Renaming it here
     * without renaming the registration breaks resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SchedulerCloudRepository =
        scope.get<Retrofit>(
            qualifier = named(name = "retrofit_casio"),
        ).create(SchedulerCloudRepository::class.java)
}
