package com.brimeria.abelardo.internal.data.service

import com.brimeria.abelardo.internal.Experiment
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface ExperimentsService {

    /**
     * No path is given here, so the url argument names the full address and overrides Retrofit's
     * base URL.
     */
    @POST
    suspend fun requestSegmentation(@Url url: String, @Body request: FetchExperimentsRequest): List<Experiment>
}

/**
 * Failures (network, HTTP status, body) come back as a failed Result. The Result is built here, in
 * Kotlin: a Retrofit method that returns Result itself hands the caller a boxed Result whenever the
 * answer arrives before the call suspends, and the caller then fails to read it as the list.
 */
internal suspend fun ExperimentsService.postSegmentation(url: String, request: FetchExperimentsRequest): Result<List<Experiment>> =
    runCatching { requestSegmentation(url, request) }
