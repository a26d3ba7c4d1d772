package com.jalderex.rentalsscheduler.models

/** The screen the rentals scheduler shows. */
sealed class ScheduleState {
    /**
     * Also used when cancelling a visit fails.
     */
    data class SendSchedulerError(val error: Throwable) : ScheduleState()
    object FetchDatesError : ScheduleState()
    object ScheduleDateEmpty : ScheduleState()
    data class GoToSchedulerInfo(val info: SendScheduleInfo) : ScheduleState()
    /**
     * dates is never empty here, because an empty list becomes ScheduleDateEmpty.
     */
    data class GoToSelectDateScreen(val dates: List<AvailableDate>, val selectedDate: Int) : ScheduleState()
    object Loading : ScheduleState()
}

/** A day (yyyy-MM-dd) with its free visit times (HH:mm). */
data class AvailableDate(val date: String, val times: List<String>)
