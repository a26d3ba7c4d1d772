package com.jalderex.scheduler.features.schedule.model

import com.jalderex.scheduler.data.model.AvailableDay

/** One selectable day and its free times. */
data class DateItem(val date: String, val times: List<String>) {
    companion object {
        /**
         * Keeps the day's times in the order the backend gave.
         */
        fun from(day: AvailableDay) = DateItem(day.date, day.times)
    }
}
