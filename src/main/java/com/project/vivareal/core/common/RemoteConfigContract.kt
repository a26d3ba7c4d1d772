package com.project.vivareal.core.common

import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider

/** Reads single toggles of the remote configuration. */
class RemoteConfigContract(private val remoteConfigProvider: RemoteConfigProvider) {

    /**
     * Reads cachedValues() on every call, so a newer cache is seen without recreating this object.
     */
    fun getToggle(key: String): Boolean = remoteConfigProvider.cachedValues().getBoolean(key)
}
