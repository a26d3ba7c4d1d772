/*
 * Builds a PushNotificationLocalStore per resolution over the unqualified SharedPreferences, which
 * DataModule binds as a single, so every instance shares one preferences object.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.pushnotification.PushNotificationLocalStore

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushNotificationLocalStoreFactory : Function2<Scope, ParametersHolder, PushNotificationLocalStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        PushNotificationLocalStore(sharedPreferences = scope.get())
}
