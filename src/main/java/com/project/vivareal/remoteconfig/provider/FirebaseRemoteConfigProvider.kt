package com.project.vivareal.remoteconfig.provider

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.remoteconfig.common.RemoteConfigData

class FirebaseRemoteConfigProvider(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val firebaseAuth: FirebaseAuth
) : RemoteConfigProvider {

    private val cache = mutableMapOf<Any?, Any?>()

    /**
     * Each value is read as its string, so the result maps every key the Remote Config instance
     * currently holds.
     */
    fun getAllValues() = firebaseRemoteConfig.all.mapValues { config -> config.value.asString() }

    /**
     * Builds a new RemoteConfigData from all current keys on every call.
     */
    override fun cachedValues(): RemoteConfigData {
        return RemoteConfigData(getAllValues())
    }
}
