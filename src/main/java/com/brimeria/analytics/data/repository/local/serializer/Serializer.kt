package com.brimeria.analytics.data.repository.local.serializer

import java.lang.reflect.Type

/** Turns the stored values into text and back. */
interface Serializer {
    fun toJson(value: Any): String
    /**
     * The caller names the type to read, so generic maps can be asked for.
     */
    fun <T> fromJson(json: String, type: Type): T
}
