package com.jalderex.scheduler.features.appointment.viewModel

/** Who confirms a visit: only the side of the confirming user is filled. */
data class Confirmation(
    val consumerId: String? = null,
    val consumerName: String? = null,
    val brokerId: String? = null,
    val brokerName: String? = null
)
