/*
 * Sends a batch and sorts the outcome: a 2xx answer is Success, an IOException is NetworkError,
 * and any other exception or status is GenericError. The flag is set for the length of the call,
 * so isIdle() is false while a batch is in flight.
 */
package com.brimeria.analytics.data.repository.remote

import com.brimeria.analytics.data.api.tracker.TrackerApi
import com.brimeria.analytics.data.api.tracker.model.EventDto
import com.brimeria.analytics.data.network.model.ResultType
import com.brimeria.analytics.domain.repository.TrackerRepository
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

internal class TrackerRepositoryImpl(private val api: TrackerApi) : TrackerRepository {
    private val busy = AtomicBoolean(false)

    override fun isIdle(): Boolean = !busy.get()

    override suspend fun sendEvents(events: List<EventDto>): ResultType {
        busy.set(true)
        return try {
            val response = api.sendEvents(events)
            if (response.isSuccessful) ResultType.Success else ResultType.GenericError(HttpException(response))
        } catch (e: IOException) {
            ResultType.NetworkError(e)
        } catch (e: Exception) {
            ResultType.GenericError(e)
        } finally {
            // Cleared in finally, so the flag drops on every outcome.
            busy.set(false)
        }
    }
}
