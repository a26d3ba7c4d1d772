/*
 * Delegates every visit-scheduling call to the cloud source with the same arguments. The return
 * types are inferred from those calls, so changing a cloud signature changes these overrides too.
 * Ids and dates pass through without any format check.
 */
package com.jalderex.core.data.repository.scheduler

import com.jalderex.core.data.datasource.cloud.scheduler.SchedulerCloudRepository
import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository

class SchedulerRepositoryImpl(
    private val schedulerCloudRepository: SchedulerCloudRepository
) : SchedulerRepository {

    override suspend fun schedule(scheduleBody: ScheduleBody) = schedulerCloudRepository.schedule(scheduleBody)

    override suspend fun cancelSchedule(id: String) = schedulerCloudRepository.cancelSchedule(id)

    override suspend fun getDates(id: String, date: String) = schedulerCloudRepository.getDates(id, date)

    override suspend fun getSchedules(leadId: String) = schedulerCloudRepository.getSchedules(leadId)
}
