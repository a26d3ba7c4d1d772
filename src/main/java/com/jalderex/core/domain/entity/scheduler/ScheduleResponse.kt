package com.jalderex.core.domain.entity.scheduler

/** A booked visit; status is SCHEDULED or CANCELED. */
data class ScheduleResponse(
    val id: String,
    val listingId: String,
    val leadId: String,
    val date: String,
    val status: String
)
