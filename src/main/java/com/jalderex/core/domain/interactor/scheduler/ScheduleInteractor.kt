/*
 * Creates a schedule by sending a ScheduleBody to SchedulerRepository and returning its
 * ScheduleResponse. Any throwable from the repository call is caught and rethrown as a scheduler
 * exception, with the HTTP error body deciding the specific type.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.entity.scheduler.ScheduleResponse
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerIOException
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository
import retrofit2.HttpException
import java.io.IOException

class ScheduleInteractor(
    private val schedulerRepository: SchedulerRepository
) {
    suspend fun execute(scheduleBody: ScheduleBody): ScheduleResponse {
        return try {
            schedulerRepository.schedule(
                scheduleBody
            )
        } catch (e: Throwable) {
            // When the error body's code is SCH001, for example, the caller receives
            // DateAlreadyScheduledException instead of the HttpException.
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
