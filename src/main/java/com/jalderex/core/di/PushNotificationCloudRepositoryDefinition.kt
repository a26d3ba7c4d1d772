/*
 * Creates PushNotificationCloudRepository through Retrofit's create, taking the Retrofit
 * registered under the same "retrofit_gandalf" qualifier as ProposalListCloudRepository, so both
 * interfaces share whichever Retrofit configuration that qualifier names.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.pushnotification.PushNotificationCloudRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object PushNotificationCloudRepositoryDefinition : Function2<Scope, ParametersHolder, PushNotificationCloudRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PushNotificationCloudRepository = scope.get<Retrofit>(named("retrofit_gandalf")).create(PushNotificationCloudRepository::class.java)
}
