/*
 * Stand-in of Firebase Remote Config (not served here): the app's defaults, overridden by the values
 * fetched from the stand-in backend's remote-config data (prefix `remote-config`).
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalderex.core.data.datasource.cloud.BackendSettings
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()
    @Volatile
    private var active = mapOf<String, String>()

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        synchronized(defaults) { values.forEach { (k, v) -> defaults[k] = v.toString() } }
        return TaskCompletionSource<Void>().apply { setResult(null) }.task
    }

    /** Fetches the backend's values and makes them active; the task says whether any changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        executor.execute {
            try {
                source.setResult(activate(fetch()))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /** The same, on the calling thread (for the app's start and the tests). */
    fun fetchAndActivateNow(): Boolean = activate(fetch())

    /**
     * Each call fetches again, whereas Firebase serves its cached values until the minimum fetch
     * interval (twelve hours by default) has passed.
     */
    private fun fetch(): Map<String, String> {
        val request = Request.Builder().url(BackendSettings.urlOf("remote-config") + "values").build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("remote config fetch: ${response.code}")
            val body = JsonParser.parseString(response.body!!.string()) as JsonObject
            return body.entrySet().associate { (k, v) -> k to if (v.isJsonPrimitive) v.asString else v.toString() }
        }
    }

    private fun activate(fetched: Map<String, String>): Boolean {
        val changed = fetched != active
        active = fetched
        return changed
    }

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = (synchronized(defaults) { defaults.toMap() } + active).mapValues { Value(it.value) }

    fun getString(key: String): String = all[key]?.asString().orEmpty()

    fun getBoolean(key: String): Boolean = all[key]?.asBoolean() ?: false

    private class Value(private val value: String) : FirebaseRemoteConfigValue {
        override fun asString() = value
        /**
         * Anything but "true" in any case or "1" reads as false, and an unparsable number as 0;
         * Firebase also takes t, yes, y and on as true and throws on values it cannot convert.
         */
        override fun asBoolean() = value.equals("true", ignoreCase = true) || value == "1"
        override fun asLong() = value.toLongOrNull() ?: 0L
    }

    companion object {
        private val client = OkHttpClient()
        private val executor = Executors.newSingleThreadExecutor()
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
