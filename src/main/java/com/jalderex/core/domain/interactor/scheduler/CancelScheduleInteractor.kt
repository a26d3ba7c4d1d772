/*
 * Cancels the schedule with the given id through SchedulerRepository and rethrows any failure as a
 * scheduler exception. An HttpException is mapped from its error body by toSchedulerException, an
 * IOException becomes SchedulerIOException, and anything else becomes SchedulerGenericException
 * with the same message.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.jalderex.core.domain.entity.scheduler.ScheduleResponse
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerIOException
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository
import retrofit2.HttpException
import java.io.IOException

class CancelScheduleInteractor(
    private val schedulerRepository: SchedulerRepository
) {
    suspend fun execute(id: String): ScheduleResponse {
        return try {
            schedulerRepository.cancelSchedule(
                id
            )
        } catch (e: Throwable) {
            // If Retrofit holds no response, null reaches toSchedulerException, which returns
            // SchedulerGenericException with no message.
            throw when (e) {
                is HttpException -> e.response()
                    ?.errorBody()
                    .toSchedulerException()
                is IOException -> SchedulerIOException(
                    e.message
                )
                else -> SchedulerGenericException(
                    e.message
                )
            }
        }
    }
}
