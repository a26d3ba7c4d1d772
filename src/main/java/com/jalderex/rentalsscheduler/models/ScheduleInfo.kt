package com.jalderex.rentalsscheduler.models

import java.io.Serializable

/**
 * The visitor and the rental a visit is scheduled for; dateInMillis and id are the booked visit's,
 * when there is one.
 */
data class ScheduleInfo(
    val userId: String,
    val advertiserId: String,
    val name: String,
    val email: String,
    val externalId: String,
    val listingId: String,
    val portal: String,
    val subPortal: String,
    val transactionType: String,
    val address: String,
    val dateInMillis: Long? = null,
    val id: String? = null
) : Serializable
