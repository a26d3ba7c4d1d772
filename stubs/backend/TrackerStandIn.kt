/*
 * Stand-in of the analytics tracker (datalake) backend: takes batches of events (POST events, a
 * JSON array), keeps every event it received and answers how many it took; GET events lists what
 * it received.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement

object TrackerStandIn : StandInApi {
    override val prefix = "tracker"

    private val received = mutableListOf<JsonElement>()

    /** The events received so far, oldest first. */
    fun received(): List<JsonElement> = synchronized(received) { received.toList() }

    override val routes = listOf(
        Route("POST", "events") { call, _ ->
            val batch = call.json()
            if (!batch.isJsonArray) return@Route status(400)
            synchronized(received) { received.addAll(batch.asJsonArray) }
            json(mapOf("received" to batch.asJsonArray.size()))
        },
        Route("GET", "events") { _, _ ->
            json(JsonArray().apply { received().forEach(::add) })
        },
    )
}
