/*
 * Fetches schedule dates for an id and a date string from SchedulerRepository, passing both
 * unchanged, and replaces failures with scheduler exceptions. An HttpException is mapped from its
 * error body by toSchedulerException, an IOException becomes SchedulerIOException, and any other
 * throwable becomes SchedulerGenericException.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.jalderex.core.domain.entity.scheduler.ScheduleDateResponse
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerIOException
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository
import retrofit2.HttpException
import java.io.IOException

class GetDatesScheduleInteractor(
    private val schedulerRepository: SchedulerRepository
) {
    suspend fun execute(
        id: String,
        date: String
    ): ScheduleDateResponse {
        return try {
            schedulerRepository.getDates(id, date)
        } catch (e: Throwable) {
            // For IO and other failures, only the message text carries over to the new exception,
            // not the original throwable.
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
