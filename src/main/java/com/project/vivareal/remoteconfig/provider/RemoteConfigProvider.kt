package com.project.vivareal.remoteconfig.provider

import com.project.vivareal.remoteconfig.common.RemoteConfigData

/** The app's remote configuration (its values are read by the screens that need them). */
interface RemoteConfigProvider {
    /** The values currently active, without fetching. */
    fun cachedValues(): RemoteConfigData
}
