/*
 * Stand-in gateway backend (prefix "gandalf"): the push-token registry of the logged-in users'
 * devices (one token per device and product, in memory) and the GraphQL query
 * conciergeFindNegotiation, answered with one page of the user's proposals (NegotiationApi).
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class StandInPushToken(val token: String, val userUuid: String)

private val FIND_NEGOTIATION = Regex("""conciergeFindNegotiation\s*\(\s*from\s*:\s*(\d+)\s*,\s*size\s*:\s*(\d+)\s*\)""")

object GandalfApi : StandInApi {
    override val prefix = "gandalf"

    /** Registered tokens by "product:deviceId". */
    val pushTokens = ConcurrentHashMap<String, StandInPushToken>()
    val registrations = AtomicInteger()

    override val routes = listOf(
        Route("POST", "v1/push-notification/tokens") { call, _ ->
            val user = Accounts.userOf(call) ?: return@Route status(401)
            val body = call.json().asJsonObject
            val token = body.get("token")?.asString.orEmpty()
            val deviceId = body.get("deviceId")?.asString.orEmpty()
            val product = body.get("product")?.asString.orEmpty()
            if (token.isBlank() || deviceId.isBlank() || product.isBlank()) return@Route status(400)
            pushTokens["$product:$deviceId"] = StandInPushToken(token, user.uuid)
            registrations.incrementAndGet()
            status(200)
        },
        Route("DELETE", "v1/push-notification/tokens") { call, _ ->
            if (pushTokens.remove("${call.query("product")}:${call.query("deviceId")}") == null) status(404) else status(200)
        },
        Route("POST", "graphql") { call, _ ->
            val user = Accounts.userOf(call) ?: return@Route status(401)
            val query = call.json().asJsonObject.get("query")?.asString.orEmpty()
            val match = FIND_NEGOTIATION.find(query)
                ?: return@Route json(mapOf("errors" to listOf(mapOf("message" to "Unknown query"))), 400)
            val from = match.groupValues[1].toInt()
            val size = match.groupValues[2].toInt()
            val mine = NegotiationApi.proposals.filter { it.userUuid == user.uuid }.sortedByDescending { it.createdAt }
            val page = mine.drop(from).take(size).map {
                mapOf("id" to it.id, "listingId" to it.listingId, "status" to it.status, "value" to it.value, "createdAt" to it.createdAt.toString())
            }
            json(mapOf("data" to mapOf("conciergeFindNegotiation" to mapOf("totalCount" to mine.size, "negotiations" to page))))
        }
    )
}
