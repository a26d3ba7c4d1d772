package com.jalderex.rentalsscheduler.models

/** A booked visit as shown: isInfoMode is false right after it was booked. */
data class SendScheduleInfo(
    val id: String,
    val date: Long,
    val address: String,
    val isInfoMode: Boolean
)
