package com.brimeria.abelardo.internal.data.service

import com.brimeria.abelardo.internal.Experiment
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface ExperimentsService {

    /** Failures (network, HTTP status, body) come back as a failed Result, see ResultCallAdapterFactory. */
    @POST
    suspend fun postSegmentation(@Url url: String, @Body request: FetchExperimentsRequest): Result<List<Experiment>>
}
