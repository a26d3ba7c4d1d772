/*
 * Books and cancels visits, and reads free dates and existing bookings. Each operation is a
 * suspend call that throws on a non-2xx answer.
 */
package com.jalderex.core.data.datasource.cloud.scheduler

import com.jalderex.core.domain.entity.scheduler.GetScheduleResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.entity.scheduler.ScheduleDateResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Visit scheduling: free times of a listing, booking, cancelling and a lead's bookings. */
interface SchedulerCloudRepository {

    @POST("v1/schedules")
    suspend fun schedule(@Body scheduleBody: ScheduleBody): ScheduleResponse

    /**
     * Cancelling is a POST to the schedule's cancel path, not a DELETE, and it answers with a
     * ScheduleResponse.
     */
    @POST("v1/schedules/{id}/cancel")
    suspend fun cancelSchedule(@Path("id") id: String): ScheduleResponse

    /**
     * Here id is the listing id. date is passed as a raw string, so its format is up to the
     * caller.
     */
    @GET("v1/listings/{id}/dates")
    suspend fun getDates(@Path("id") id: String, @Query("date") date: String): ScheduleDateResponse

    @GET("v1/schedules")
    suspend fun getSchedules(@Query("leadId") leadId: String): GetScheduleResponse
}
