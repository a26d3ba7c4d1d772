/*
 * Koin definition that builds the domain SchedulerRepository by wrapping the scheduler cloud
 * client.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.scheduler.SchedulerCloudRepository
import com.jalderex.core.data.repository.scheduler.SchedulerRepositoryImpl
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SchedulerRepositoryFactory :
    Function2<Scope, ParametersHolder, SchedulerRepository> {
    /**
     * The cloud client is looked up by type alone, so an unqualified SchedulerCloudRepository
     * definition must exist. Otherwise Koin throws when this repository is requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SchedulerRepository =
        SchedulerRepositoryImpl(schedulerCloudRepository = scope.get<SchedulerCloudRepository>())
}
