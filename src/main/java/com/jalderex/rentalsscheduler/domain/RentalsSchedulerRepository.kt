package com.jalderex.rentalsscheduler.domain

import com.jalderex.rentalsscheduler.models.AvailableDate
import com.jalderex.rentalsscheduler.models.ScheduleInfo

/** The signed-in user's visits to rentals. */
interface RentalsSchedulerRepository {
    /** The user's booked visit to the listing as (date in millis, id), or null. */
    suspend fun getSchedule(listingId: String): Pair<Long, String>?

    /** The coming days that still have free visit times. */
    suspend fun getDates(listingId: String): List<AvailableDate>

    /** Books the visit at dateTime (yyyy-MM-dd'T'HH:mm) and returns its id. */
    suspend fun schedule(info: ScheduleInfo, dateTime: String): String

    /**
     * Throws on failure. The view model then shows SendSchedulerError and keeps info's visit as it
     * was.
     */
    suspend fun cancelSchedule(id: String)
}
