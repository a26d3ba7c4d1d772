/*
 * Every public method is synchronized and goes through load(), which fills the cache on first use;
 * each change rewrites the whole map. Failures go to the CrashReporter, never to the caller.
 */
package com.brimeria.analytics.data.repository.local.storage

import com.brimeria.analytics.config.report.CrashReporter
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.data.repository.local.serializer.Serializer
import com.google.gson.reflect.TypeToken

/**
 * The stored events as a map eventTag -> event, kept in memory and written to the file on each
 * change. An unreadable file is reported and started over empty.
 */
class MapFileStorage(
    private val storage: FileStorage,
    private val serializer: Serializer,
    private val crashReporter: CrashReporter,
) {
    private var cache: MutableMap<String, EventData>? = null

    @Synchronized
    fun values(): List<EventData> = load().values.toList()

    @Synchronized
    fun size(): Int = load().size

    @Synchronized
    fun put(event: EventData) {
        // An event whose tag is already stored replaces it, so the count does not grow.
        load()[event.eventTag] = event
        save()
    }

    @Synchronized
    fun remove(tags: Collection<String>) {
        // Writes only if at least one tag was present; unknown tags change nothing.
        if (load().keys.removeAll(tags.toSet())) save()
    }

    private fun load(): MutableMap<String, EventData> = cache ?: run {
        val loaded = try {
            // A blank file counts as empty, like a missing one.
            storage.read()?.takeIf { it.isNotBlank() }?.let {
                serializer.fromJson<Map<String, EventData>>(it, MAP_TYPE)
            }.orEmpty()
        } catch (e: Exception) {
            crashReporter.logException(e)
            emptyMap()
        }
        // Copied into a LinkedHashMap so it can be changed in place.
        LinkedHashMap(loaded).also { cache = it }
    }

    private fun save() {
        try {
            // A failed write is only reported; memory keeps the change and the next save writes
            // the whole map again.
            storage.write(serializer.toJson(load()))
        } catch (e: Exception) {
            crashReporter.logException(e)
        }
    }

    private companion object {
        val MAP_TYPE = object : TypeToken<Map<String, EventData>>() {}.type
    }
}
