package com.jalderex.rentalsscheduler.models

/** The state of the schedule button on a rental's detail page. */
sealed class CardState {
    /**
     * The state before fetchCardState has run.
     */
    object Initial : CardState()
    object UserNotLogged : CardState()
    object Loading : CardState()
    /**
     * hasSchedule is also false when the lookup failed.
     */
    data class UserScheduleState(val hasSchedule: Boolean) : CardState()

    /** The user's visit to open the scheduler with: (date in millis, id), or null for none. */
    data class ScheduleDataLoaded(val schedule: Pair<Long, String>?) : CardState()
}
