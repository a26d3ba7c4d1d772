package com.jalderex.core.domain.entity.scheduler

/** A visit to book: the listing, the lead it comes from, the visitor and the date-time (yyyy-MM-dd'T'HH:mm). */
data class ScheduleBody(
    val listingId: String,
    val leadId: String,
    val name: String,
    val email: String,
    val date: String
)
