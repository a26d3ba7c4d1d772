package com.jalderex.core.data.datasource.cloud.glossary

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET

/** The glossary: `{items: {<section>: {items: {KEY: {singular, plural, deprecated...}}}}}`. */
interface GlossaryService {
    /**
     * Raw JsonObject because sections and keys vary. The Legacy form fetches the same path.
     */
    @GET("glossary")
    suspend fun getGlossary(): JsonObject

    @GET("glossary")
    fun getGlossaryLegacy(): Single<JsonObject>
}
