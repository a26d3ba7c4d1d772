/*
 * Implements the domain over the Retrofit SchedulerServer. Every call is subscribed on the io
 * scheduler, and callers choose the thread they observe on. today defaults to LocalDate.now() and
 * can be replaced, which fixes the days getDates asks for.
 */
package com.jalderex.scheduler.domain

import com.jalderex.scheduler.data.cloud.BookingBody
import com.jalderex.scheduler.data.cloud.SchedulerServer
import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.AvailableDay
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.viewModel.Confirmation
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import java.time.LocalDate

/** The scheduler's domain over the scheduling backend; calls run on the io scheduler. */
class ScheduleDomain(
    private val server: SchedulerServer,
    private val today: () -> LocalDate = { LocalDate.now() }
) : ScheduleContract.Domain {

    override fun getAppointment(id: String): Single<Appointment> =
        server.appointment(id).subscribeOn(Schedulers.io())

    override fun cancelAppointment(id: String): Completable = cancel(id)

    override fun cancel(id: String): Completable = server.cancel(id).subscribeOn(Schedulers.io())

    override fun fetchAppointments(role: String, type: AppointmentType, userId: String): Single<List<Appointment>> =
        server.appointments(role, type.value, userId).subscribeOn(Schedulers.io())

    override fun confirm(id: String, confirmation: Confirmation): Completable =
        server.confirm(id, confirmation).subscribeOn(Schedulers.io())

    // The user's id goes out as the lead id, the email is sent empty, and publisherId is not sent.
    override fun book(booking: Booking): Completable =
        server.book(BookingBody(booking.listingId, booking.userId, booking.userName, "", booking.date))
            .subscribeOn(Schedulers.io())

    // Asks for tomorrow through DAYS_AHEAD days ahead, one day at a time and in order. If today is
    // day D, it asks for D+1 to D+7 as ISO yyyy-MM-dd. Days with no times are dropped. One failing
    // day fails the whole Single.
    override fun getDates(listingId: String): Single<List<AvailableDay>> =
        Observable.range(1, DAYS_AHEAD)
            .concatMapSingle { server.dates(listingId, today().plusDays(it.toLong()).toString()) }
            .filter { it.times.isNotEmpty() }
            .toList()
            .subscribeOn(Schedulers.io())

    companion object {
        const val DAYS_AHEAD = 7

        // Needs Koin to be started with a Retrofit registered under the name "retrofit_casio";
        // Koin throws otherwise.
        fun fromKoin(): ScheduleDomain =
            ScheduleDomain(GlobalContext.get().get<Retrofit>(named("retrofit_casio")).create(SchedulerServer::class.java))
    }
}
