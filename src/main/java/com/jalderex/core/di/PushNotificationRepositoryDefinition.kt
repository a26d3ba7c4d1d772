/*
 * Binds the PushNotificationRepository interface to PushNotificationRepositoryImpl, so Koin
 * consumers of the interface receive this implementation; its single constructor dependency is
 * resolved from the scope by inferred type.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.pushnotification.PushNotificationRepositoryImpl
import com.jalderex.core.domain.repository.pushnotification.PushNotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushNotificationRepositoryDefinition : Function2<Scope, ParametersHolder, PushNotificationRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PushNotificationRepository = PushNotificationRepositoryImpl(scope.get())
}
