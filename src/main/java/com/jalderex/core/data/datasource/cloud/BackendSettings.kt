package com.jalderex.core.data.datasource.cloud

/**
 * The one setting behind every backend the app calls: its base URL. It points at this machine
 * (the stand-in backend of stubs/backend) unless the system property `backend.url` says otherwise.
 * Each backend lives under its own path below it.
 */
object BackendSettings {
    const val PROPERTY = "backend.url"
    private const val DEFAULT_URL = "http://127.0.0.1:8080/"

    val baseUrl: String
        get() = System.getProperty(PROPERTY, DEFAULT_URL).let { if (it.endsWith("/")) it else "$it/" }

    /** Base URL of one backend, e.g. `urlOf("glue")` = `<baseUrl>glue/`. */
    fun urlOf(backend: String): String = "$baseUrl$backend/"
}
