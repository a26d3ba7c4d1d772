/*
 * Stand-in visit-scheduling backend (prefix "casio"): the free visit times of a listing are
 * computed per day (hourly 09:00-17:00, Monday to Saturday, less the booked ones), bookings and
 * cancellations are kept in memory, and rejected requests answer `{"code": "SCHxxx", "error"}`.
 * The same prefix serves the negotiation backend: offers made on a listing, kept in memory for
 * the proposal list (GandalfApi).
 */
package backend

import okhttp3.mockwebserver.MockResponse
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class StandInSchedule(
    val id: String, val listingId: String, val leadId: String, val userUuid: String,
    val name: String, val email: String, val date: LocalDateTime, var status: String
)

class StandInProposal(val id: String, val userUuid: String, val listingId: String, val value: Long, val createdAt: LocalDateTime) {
    var status = "SENT"
}

private val DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")
private val TIME = DateTimeFormatter.ofPattern("HH:mm")
private val VISIT_HOURS = 9..17

private fun schedulerError(status: Int, code: String, message: String) = json(mapOf("code" to code, "error" to message), status)

private fun StandInSchedule.toJson() = mapOf(
    "id" to id, "listingId" to listingId, "leadId" to leadId, "date" to date.format(DATE_TIME), "status" to status
)

object SchedulerApi : StandInApi {
    override val prefix = "casio"

    val schedules = CopyOnWriteArrayList<StandInSchedule>()

    private fun booked(listingId: String) = schedules.filter { it.listingId == listingId && it.status == "SCHEDULED" }

    /** The visit times of a day that are still free, none before now. */
    private fun freeTimes(listingId: String, day: LocalDate): List<LocalDateTime> {
        if (day.dayOfWeek == DayOfWeek.SUNDAY) return emptyList()
        val taken = booked(listingId).map { it.date }.toSet()
        val now = LocalDateTime.now()
        return VISIT_HOURS.map { day.atTime(it, 0) }.filter { it.isAfter(now) && it !in taken }
    }

    private fun authorized(handle: (Call, MatchResult, StandInUser) -> MockResponse): (Call, MatchResult) -> MockResponse = { call, match ->
        Accounts.userOf(call)?.let { handle(call, match, it) } ?: schedulerError(401, "SCH401", "Unauthorized")
    }

    override val routes = listOf(
        Route("GET", "v1/listings/([^/]+)/dates") { call, match ->
            val day = runCatching { LocalDate.parse(call.query("date")) }.getOrNull()
            when {
                day == null -> schedulerError(400, "SCH000", "Invalid date")
                day.isBefore(LocalDate.now()) -> schedulerError(400, "SCH011", "Date is too early")
                else -> json(mapOf("date" to day.toString(), "times" to freeTimes(match.groupValues[1], day).map { it.format(TIME) }))
            }
        },
        Route("POST", "v1/schedules", authorized { call, _, user ->
            val body = call.json().asJsonObject
            val listingId = body.get("listingId")?.asString.orEmpty()
            val leadId = body.get("leadId")?.asString.orEmpty()
            val date = runCatching { LocalDateTime.parse(body.get("date").asString, DATE_TIME) }.getOrNull()
            when {
                date == null || listingId.isBlank() || leadId.isBlank() -> schedulerError(400, "SCH000", "Invalid schedule")
                !date.isAfter(LocalDateTime.now()) -> schedulerError(400, "SCH011", "Date is too early")
                booked(listingId).any { it.leadId == leadId } -> schedulerError(409, "SCH009", "Visit already scheduled for this lead")
                booked(listingId).any { it.date == date } -> schedulerError(409, "SCH001", "Date already scheduled")
                date !in freeTimes(listingId, date.toLocalDate()) -> schedulerError(400, "SCH000", "No visit at this time")
                else -> {
                    val schedule = StandInSchedule(
                        UUID.randomUUID().toString(), listingId, leadId, user.uuid,
                        body.get("name")?.asString.orEmpty(), body.get("email")?.asString.orEmpty(), date, "SCHEDULED"
                    )
                    schedules += schedule
                    json(schedule.toJson(), 201)
                }
            }
        }),
        Route("POST", "v1/schedules/([^/]+)/cancel", authorized { _, match, user ->
            val schedule = schedules.firstOrNull { it.id == match.groupValues[1] }
            when {
                schedule == null -> schedulerError(404, "SCH003", "Schedule not found")
                schedule.userUuid != user.uuid -> schedulerError(403, "SCH002", "Schedule belongs to another user")
                schedule.status == "CANCELED" -> schedulerError(400, "SCH004", "Schedule already canceled")
                !schedule.date.isAfter(LocalDateTime.now()) -> schedulerError(400, "SCH010", "A past visit can't be canceled")
                else -> { schedule.status = "CANCELED"; json(schedule.toJson()) }
            }
        }),
        Route("GET", "v1/schedules", authorized { call, _, user ->
            val leadId = call.query("leadId")
            json(mapOf("schedules" to schedules.filter { it.userUuid == user.uuid && it.leadId == leadId }.map { it.toJson() }))
        })
    )
}

object NegotiationApi : StandInApi {
    override val prefix = "casio"

    val proposals = CopyOnWriteArrayList<StandInProposal>()

    override val routes = listOf(
        Route("POST", "v1/negotiations") { call, _ ->
            val user = Accounts.userOf(call) ?: return@Route json(mapOf("code" to "NGT401", "message" to "Unauthorized"), 401)
            val body = call.json().asJsonObject
            val listingId = body.get("listingId")?.asString.orEmpty()
            val value = body.get("value")?.asLong ?: 0
            when {
                listingId.isBlank() || value <= 0 -> json(mapOf("code" to "OFR003", "message" to "Offer is not allowed"), 400)
                else -> {
                    val proposal = StandInProposal(UUID.randomUUID().toString(), user.uuid, listingId, value, LocalDateTime.now())
                    proposals += proposal
                    json(mapOf("id" to proposal.id, "listingId" to listingId, "status" to proposal.status, "value" to value), 201)
                }
            }
        }
    )
}
