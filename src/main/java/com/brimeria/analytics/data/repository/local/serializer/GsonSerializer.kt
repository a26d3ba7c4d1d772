package com.brimeria.analytics.data.repository.local.serializer

import com.brimeria.analytics.data.repository.local.model.EventData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/** Gson serializer of the SDK's files; stored events are read back through EventDataDeserializer. */
class GsonSerializer : Serializer {
    /**
     * Only EventData has a custom adapter. Everything else, such as the config file's Stored, goes
     * through Gson's reflection.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(EventData::class.java, EventDataDeserializer())
        .create()

    override fun toJson(value: Any): String = gson.toJson(value)

    /**
     * For maps to read back as EventData, the type must be the full generic type, such as a
     * TypeToken's.
     */
    override fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
