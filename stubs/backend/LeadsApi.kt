/*
 * Stand-in for the leads backend ("aldo") and the favourites of the user backend ("api"): leads
 * are checked and stored, each answered with a new Lead-Id header; favourites are kept per signed-in
 * user (per Authorization token), in memory.
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object Leads {
    val received = ConcurrentHashMap<String, Pair<String?, com.google.gson.JsonObject>>() // lead id -> (fingerprint, body)
}

object LeadsApi : StandInApi {
    override val prefix = "aldo"
    override val routes = listOf(
        Route("POST", "v1/leads") { call, _ ->
            val body = call.json().asJsonObject
            val listingId = body.get("listingId")?.takeUnless { it.isJsonNull }?.asString
            when {
                listingId == null || Listings.byId(listingId) == null -> json(mapOf("error" to "unknown listing"), 422)
                body.get("email")?.takeUnless { it.isJsonNull }?.asString.isNullOrBlank() &&
                    body.getAsJsonObject("phone") == null -> json(mapOf("error" to "e-mail or phone needed"), 422)
                else -> {
                    val id = UUID.randomUUID().toString()
                    Leads.received[id] = call.header("X-Fingerprint") to body
                    json(mapOf("id" to id), 201).setHeader("Lead-Id", id)
                }
            }
        }
    )
}

object FavoritesApi : StandInApi {
    private val favorites = ConcurrentHashMap<String, MutableList<Map<String, Any>>>()

    private fun owner(call: Call) = Accounts.userOf(call)?.uuid ?: "anonymous"

    private fun of(call: Call) = favorites.getOrPut(owner(call)) { mutableListOf() }

    private fun answer(call: Call) = json(mapOf("items" to of(call).toList()))

    override val prefix = "api"
    override val routes = listOf(
        Route("GET", "v1/favorites") { call, _ -> answer(call) },
        Route("POST", "v1/favorites") { call, _ ->
            val listingId = call.json().asJsonObject.get("listingId")?.asString ?: return@Route status(400)
            if (Listings.byId(listingId) == null) return@Route status(404)
            val list = of(call)
            synchronized(list) {
                if (list.none { it["listing"].let { l -> (l as Map<*, *>)["id"] == listingId } }) {
                    list += mapOf("id" to list.size + 1, "listing" to mapOf("id" to listingId, "category" to "FAVORITE"),
                        "deviceId" to "", "accountId" to owner(call), "createdAt" to java.time.Instant.now().toString())
                }
            }
            answer(call)
        },
        Route("DELETE", "v1/favorites/([^/]+)") { call, m ->
            of(call).removeIf { (it["listing"] as Map<*, *>)["id"] == m.groupValues[1] }
            answer(call)
        },
        Route("GET", "v1/favorites/listings") { call, _ ->
            json(mapOf("items" to of(call).mapNotNull { f -> Listings.byId((f["listing"] as Map<*, *>)["id"] as String)?.let { mapOf("listing" to it) } }))
        }
    )
}
