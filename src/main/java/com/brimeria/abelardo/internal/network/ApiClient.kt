package com.brimeria.abelardo.internal.network

import com.jalderex.core.data.datasource.cloud.BackendSettings
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

internal object ApiClient {

    /** encodeDefaults: the request's platform field is a default value and must be sent. */
    private val json = Json {
        encodeDefaults = true
        // Fields in the answer that Experiment lacks are skipped rather than failing the decode.
        ignoreUnknownKeys = true
    }

    /**
     * Built once, on first use; lazy synchronizes that first build across threads.
     */
    private val instance: Retrofit by lazy {
        // Requests name their full URL (@Url); the base URL is only Retrofit's requirement.
        Retrofit.Builder()
            .baseUrl(BackendSettings.urlOf("abelardo"))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    fun getRetrofit(): Retrofit = instance
}
