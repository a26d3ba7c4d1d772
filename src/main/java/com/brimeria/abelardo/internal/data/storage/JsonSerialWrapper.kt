/*
 * Converts an experiment list to JSON text and back with the supplied Json instance and
 * Experiment's generated serializer, so encode and decode mirror each other.
 */
package com.brimeria.abelardo.internal.data.storage

import com.brimeria.abelardo.internal.Experiment
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class JsonSerialWrapper(private val json: Json) {

    fun encode(experiments: List<Experiment>): String =
        json.encodeToString(ListSerializer(Experiment.serializer()), experiments)

    fun decode(text: String): List<Experiment> =
        json.decodeFromString(ListSerializer(Experiment.serializer()), text)
}
