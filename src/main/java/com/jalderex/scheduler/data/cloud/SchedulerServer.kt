package com.jalderex.scheduler.data.cloud

import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.AvailableDay
import com.jalderex.scheduler.features.appointment.viewModel.Confirmation
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The scheduling backend ("casio") as the scheduler screens call it. */
interface SchedulerServer {
    /**
     * Returns one AvailableDay for the date asked, not a list of days.
     */
    @GET("v1/listings/{listingId}/dates")
    fun dates(@Path("listingId") listingId: String, @Query("date") date: String): Single<AvailableDay>

    /**
     * As a Completable, booking returns no id. Success only means no error was raised.
     */
    @POST("v1/schedules")
    fun book(@Body body: BookingBody): Completable

    @POST("v1/schedules/{id}/cancel")
    fun cancel(@Path("id") id: String): Completable

    /**
     * All three filters are required query parameters.
     */
    @GET("v1/appointments")
    fun appointments(@Query("role") role: String, @Query("type") type: String, @Query("userId") userId: String): Single<List<Appointment>>

    @GET("v1/appointments/{id}")
    fun appointment(@Path("id") id: String): Single<Appointment>

    @POST("v1/appointments/{id}/confirm")
    fun confirm(@Path("id") id: String, @Body confirmation: Confirmation): Completable
}

/** The booking as the backend takes it: the user's id is the lead the visit comes from. */
data class BookingBody(val listingId: String, val leadId: String, val name: String, val email: String, val date: String)
