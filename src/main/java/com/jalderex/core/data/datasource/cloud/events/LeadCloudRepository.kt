package com.jalderex.core.data.datasource.cloud.events

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The leads backend (retrofit_aldo); its answer carries the new lead's id in the Lead-Id header. */
interface LeadCloudRepository {
    /**
     * Returns the raw Response so the caller can read the Lead-Id header and see a failed status
     * without an exception.
     */
    @POST("v1/leads")
    suspend fun sendLead(@Body body: JsonObject, @Header("X-Fingerprint") fingerprint: String): Response<Unit>

    /**
     * Rx form of the same request, sending the same X-Fingerprint header.
     */
    @POST("v1/leads")
    fun sendLeadLegacy(@Body body: JsonObject, @Header("X-Fingerprint") fingerprint: String): Single<Response<Unit>>
}
