/*
 * Flattens an Appointment into the fields the detail screen displays.
 */
package com.jalderex.scheduler.features.detail.model

import com.jalderex.scheduler.data.model.Appointment

internal data class Detail(
    val id: String,
    val address: String,
    val neighbor: String,
    val image: String,
    val time: String,
    val consumerName: String,
    val publisherName: String,
    val brokerName: String?
) {

    companion object {
        fun fromAppointment(appointment: Appointment): Detail {
            // Takes the first participant whose type is exactly "consumer"; the later !! throws if
            // there is none, so every appointment must have one.
            val consumerName =
                appointment.participants.filter { it.type == "consumer" }.firstOrNull()?.name

            // A broker is optional, so brokerName stays null when no participant has type
            // "broker".
            val brokerName =
                appointment.participants.filter { it.type == "broker" }.firstOrNull()?.name

            return Detail(
                appointment.id,
                appointment.address,
                appointment.neighbor,
                appointment.images.firstOrNull() ?: "",
                appointment.date,
                consumerName!!,
                appointment.userName,
                brokerName
            )
        }
    }
}
