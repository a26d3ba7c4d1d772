/*
 * Loads the schedules for a lead id from SchedulerRepository and returns the result as is.
 * Failures go through the same three-way mapping the other scheduler interactors use: HTTP error
 * body first, then IOException, then everything else.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.jalderex.core.domain.entity.scheduler.GetScheduleResponse
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerIOException
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository
import retrofit2.HttpException
import java.io.IOException

class GetSchedulesInteractor(
    private val schedulerRepository: SchedulerRepository
) {
    suspend fun execute(leadId: String): GetScheduleResponse {
        return try {
            schedulerRepository.getSchedules(leadId)
        } catch (e: Throwable) {
            // Branches are tested in order, so a throwable matching neither of the first two falls
            // to SchedulerGenericException.
            throw when (e) {
                is HttpException -> e.response()
                    ?.errorBody()
                    .toSchedulerException()
                is IOException -> SchedulerIOException(e.message)
                else -> SchedulerGenericException(e.message)
            }
        }
    }
}
