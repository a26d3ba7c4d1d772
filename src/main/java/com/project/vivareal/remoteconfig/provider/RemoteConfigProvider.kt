package com.project.vivareal.remoteconfig.provider

/** The app's remote configuration (its values are read by the screens that need them). */
interface RemoteConfigProvider
