package com.jalderex.scheduler.data.model

/** A booked visit as the scheduler backend serves it. */
data class Appointment(
    val id: String,
    val listingId: String,
    val status: String,
    val address: String,
    val neighbor: String,
    val images: List<String>,
    val date: String,
    val userName: String,
    val lat: Double?,
    val lng: Double?,
    val participants: List<Participant>
)

/** A person of the visit; type is "consumer" or "broker". */
data class Participant(val type: String, val id: String?, val name: String?)
