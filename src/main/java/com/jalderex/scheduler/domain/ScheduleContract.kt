/*
 * Declares the scheduler's domain operations that view models are built with: reading, listing,
 * confirming, cancelling and booking visits. Each is an Rx Single or Completable, so nothing runs
 * until it is subscribed.
 */
package com.jalderex.scheduler.domain

import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.AvailableDay
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.viewModel.Confirmation
import io.reactivex.Completable
import io.reactivex.Single

interface ScheduleContract {
    interface Domain {
        fun getAppointment(id: String): Single<Appointment>

        /**
         * ScheduleDomain makes this call cancel, so the two do the same request.
         */
        fun cancelAppointment(id: String): Completable

        fun cancel(id: String): Completable

        /**
         * role is passed as the raw string, for example RoleType.value.
         */
        fun fetchAppointments(role: String, type: AppointmentType, userId: String): Single<List<Appointment>>

        fun confirm(id: String, confirmation: Confirmation): Completable

        fun book(booking: Booking): Completable

        /** The days ahead that still have free visit times. */
        fun getDates(listingId: String): Single<List<AvailableDay>>
    }
}
