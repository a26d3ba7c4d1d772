package com.jalderex.scheduler.data.model

/** A visit to book; date is yyyy-MM-dd'T'HH:mm. */
data class Booking(
    val listingId: String,
    val userId: String,
    val userName: String,
    val publisherId: String,
    val date: String
)
