package com.project.vivareal.remoteconfig.common

/** A snapshot of the remote configuration: every key with its value as published. */
class RemoteConfigData(private val values: Map<String, Any?>) {

    operator fun get(key: String): Any? = values[key]

    /**
     * True only for the text "true" in any case. A missing or any other value is false.
     */
    fun getBoolean(key: String): Boolean = values[key]?.toString().toBoolean()

    fun getString(key: String, defaultValue: String): String =
        values[key]?.toString()?.takeIf { it.isNotEmpty() } ?: defaultValue
}
