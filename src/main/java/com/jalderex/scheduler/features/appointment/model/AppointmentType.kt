package com.jalderex.scheduler.features.appointment.model

/** Which appointments to list, by their status on the backend. */
enum class AppointmentType(val value: String) {
    /**
     * value is the status string sent with the backend's list request.
     */
    SCHEDULED("scheduled"),
    CANCELED("canceled")
}
