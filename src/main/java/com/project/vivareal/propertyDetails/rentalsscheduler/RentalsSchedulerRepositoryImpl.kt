/*
 * Backs the rentals scheduler with the core scheduler interactors: it finds a listing's booked
 * visit, lists the open visit dates, books and cancels. Lookup and booking both key on the stored
 * profile's uuid, so they need a signed-in user. The date list starts from the injectable today,
 * which lets a test fix the clock.
 */
package com.project.vivareal.propertyDetails.rentalsscheduler

import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.interactor.account.LocalUserProfileInteractor
import com.jalderex.core.domain.interactor.scheduler.CancelScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetDatesScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetSchedulesInteractor
import com.jalderex.core.domain.interactor.scheduler.ScheduleInteractor
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.models.AvailableDate
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.ui.extension.toDateInMillis
import java.time.LocalDate

/**
 * The rentals scheduler over the core's scheduler interactors. The signed-in user's id is the lead
 * the visits are booked from, so their visit to a listing is found among that lead's schedules.
 */
class RentalsSchedulerRepositoryImpl(
    private val scheduleInteractor: ScheduleInteractor,
    private val cancelScheduleInteractor: CancelScheduleInteractor,
    private val getDatesScheduleInteractor: GetDatesScheduleInteractor,
    private val getSchedulesInteractor: GetSchedulesInteractor,
    private val localUserProfileInteractor: LocalUserProfileInteractor,
    private val today: () -> LocalDate = { LocalDate.now() }
) : RentalsSchedulerRepository {

    // Throws IllegalStateException when no profile is stored, so getSchedule and schedule fail
    // instead of acting without a lead.
    private fun leadId(): String = localUserProfileInteractor.execute()?.uuid
        ?: throw IllegalStateException("No signed-in user")

    // Only a schedule of this listing with status "SCHEDULED" counts. The first one found gives
    // its date in millis paired with its id; null means there is no booked visit.
    override suspend fun getSchedule(listingId: String): Pair<Long, String>? =
        getSchedulesInteractor.execute(leadId()).schedules
            .firstOrNull { it.listingId == listingId && it.status == "SCHEDULED" }
            ?.let { it.date.toDateInMillis() to it.id }

    // Sends one availability request per day at offsets 0 to 6 from today, since DAYS_AHEAD is 7.
    // Each date is in LocalDate's ISO form. Days with no times are dropped, so the result can be
    // empty.
    override suspend fun getDates(listingId: String): List<AvailableDate> =
        (0 until DAYS_AHEAD.toInt()).map { today().plusDays(it.toLong()).toString() }
            .map { getDatesScheduleInteractor.execute(listingId, it) }
            .filter { it.times.isNotEmpty() }
            .map { AvailableDate(it.date, it.times) }

    // Returns the new schedule's id, the same id getSchedule later pairs with the date.
    override suspend fun schedule(info: ScheduleInfo, dateTime: String): String =
        scheduleInteractor.execute(ScheduleBody(info.listingId, leadId(), info.name, info.email, dateTime)).id

    override suspend fun cancelSchedule(id: String) {
        cancelScheduleInteractor.execute(id)
    }

    private companion object {
        const val DAYS_AHEAD = 7L
    }
}
