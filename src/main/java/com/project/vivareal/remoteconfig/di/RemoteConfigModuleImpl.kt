/*
 * Builds a Koin module around Firebase instances the caller passes in, so the module never creates
 * them itself.
 */
package com.project.vivareal.remoteconfig.di

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.remoteconfig.provider.FirebaseRemoteConfigProvider
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/** The remote configuration over the Firebase instances the application started. */
class RemoteConfigModuleImpl {

    /**
     * The same remote config instance is exposed directly and is also wrapped, together with the
     * auth instance, in the provider.
     */
    fun createModule(firebaseAuth: FirebaseAuth, firebaseRemoteConfig: FirebaseRemoteConfig): Module = module {
        single { firebaseRemoteConfig }
        single<RemoteConfigProvider> { FirebaseRemoteConfigProvider(firebaseRemoteConfig, firebaseAuth) }
        single { RemoteConfigContract(get()) }
    }
}
