/*
 * Suspending contract for scheduling: create or cancel a schedule, read dates for an id and day,
 * and list a lead's schedules.
 */
package com.jalderex.core.domain.repository.scheduler

import com.jalderex.core.domain.entity.scheduler.GetScheduleResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.entity.scheduler.ScheduleDateResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleResponse

interface SchedulerRepository {
    suspend fun schedule(scheduleBody: ScheduleBody): ScheduleResponse
    /**
     * Cancelling answers with the same ScheduleResponse type as creating.
     */
    suspend fun cancelSchedule(id: String): ScheduleResponse
    suspend fun getDates(id: String, date: String): ScheduleDateResponse
    suspend fun getSchedules(leadId: String): GetScheduleResponse
}
