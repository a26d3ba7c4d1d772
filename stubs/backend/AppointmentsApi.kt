/*
 * Stand-in appointments backend (prefix "casio", next to SchedulerApi): the visits booked through
 * SchedulerApi seen as appointments, with the listing's address, neighbourhood, photos and location
 * from data/listings.json, listed per role (a consumer sees the visits they booked, a broker the
 * ones they confirmed) and status, read one by one and confirmed by consumer or broker.
 */
package backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap

object AppointmentsApi : StandInApi {
    override val prefix = "casio"

    private val DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")

    /** Confirmations per appointment: type (consumer/broker) to (id, name). */
    private val confirmations = ConcurrentHashMap<String, MutableMap<String, Pair<String, String>>>()

    private fun error(status: Int, code: String, message: String) = json(mapOf("code" to code, "error" to message), status)

    private fun JsonObject.text(vararg path: String): String = path.dropLast(1)
        .fold(this as JsonObject?) { obj, key -> obj?.get(key)?.takeIf { it.isJsonObject }?.asJsonObject }
        ?.get(path.last())?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    private fun StandInSchedule.toAppointment(): Map<String, Any?> {
        val listing = Listings.byId(listingId)
        val address = listing?.getAsJsonObject("listing")?.getAsJsonObject("address")
        val point = address?.getAsJsonObject("point")
        val confirmed = confirmations[id].orEmpty()
        val participants = listOf(mapOf("type" to "consumer", "id" to userUuid, "name" to (confirmed["consumer"]?.second ?: name))) +
            listOfNotNull(confirmed["broker"]?.let { mapOf("type" to "broker", "id" to it.first, "name" to it.second) })
        return mapOf(
            "id" to id,
            "listingId" to listingId,
            "status" to status,
            "date" to date.format(DATE_TIME),
            "address" to listOf(address?.text("street"), address?.text("number")).filter { !it.isNullOrBlank() }.joinToString(", "),
            "neighbor" to address?.text("neighborhood").orEmpty(),
            "lat" to point?.get("lat")?.asDouble,
            "lng" to point?.get("lon")?.asDouble,
            "images" to listing?.getAsJsonArray("medias")?.map { it.asJsonObject.text("url") }.orEmpty(),
            "userName" to listing?.text("account", "name").orEmpty(),
            "participants" to participants
        )
    }

    private fun authorized(handle: (Call, MatchResult, StandInUser) -> MockResponse): (Call, MatchResult) -> MockResponse = { call, match ->
        Accounts.userOf(call)?.let { handle(call, match, it) } ?: error(401, "SCH401", "Unauthorized")
    }

    private fun visible(schedule: StandInSchedule, user: StandInUser) =
        schedule.userUuid == user.uuid || confirmations[schedule.id]?.get("broker")?.first == user.uuid

    override val routes = listOf(
        Route("GET", "v1/appointments", authorized { call, _, user ->
            val role = call.query("role").orEmpty().lowercase()
            val status = call.query("type").orEmpty().uppercase()
            val mine = SchedulerApi.schedules.filter {
                when (role) {
                    "broker" -> confirmations[it.id]?.get("broker")?.first == user.uuid
                    else -> it.userUuid == user.uuid
                } && (status.isEmpty() || it.status == status)
            }
            json(mine.sortedBy { it.date }.map { it.toAppointment() })
        }),
        Route("GET", "v1/appointments/([^/]+)", authorized { _, match, user ->
            val schedule = SchedulerApi.schedules.firstOrNull { it.id == match.groupValues[1] }
            when {
                schedule == null -> error(404, "SCH003", "Schedule not found")
                !visible(schedule, user) -> error(403, "SCH002", "Schedule belongs to another user")
                else -> json(schedule.toAppointment())
            }
        }),
        Route("POST", "v1/appointments/([^/]+)/confirm", authorized { call, match, user ->
            val schedule = SchedulerApi.schedules.firstOrNull { it.id == match.groupValues[1] }
            val body = call.json().asJsonObject
            val broker = body.text("brokerId").isNotEmpty()
            when {
                schedule == null -> error(404, "SCH003", "Schedule not found")
                schedule.status != "SCHEDULED" -> error(400, "SCH004", "Schedule already canceled")
                !broker && schedule.userUuid != user.uuid -> error(403, "SCH002", "Schedule belongs to another user")
                else -> {
                    val entry = if (broker) "broker" to (user.uuid to body.text("brokerName"))
                    else "consumer" to (user.uuid to body.text("consumerName"))
                    confirmations.getOrPut(schedule.id) { ConcurrentHashMap() } += entry
                    json(schedule.toAppointment())
                }
            }
        })
    )
}
