/*
 * Sends a lead to the cloud and returns the server's "Lead-Id" response header. The result comes
 * from a suspend call or, in the legacy path, as an RxJava Single.
 */
package com.jalderex.core.data.repository

import com.google.gson.JsonObject
import com.jalderex.core.data.datasource.cloud.events.LeadCloudRepository
import com.jalderex.core.domain.repository.LeadRepository

import io.reactivex.Single

class LeadRepositoryImpl(
    private val cloudRepository: LeadCloudRepository
): LeadRepository {

    override suspend fun sendLead(body: JsonObject, fingerprint: String): String {
        val response =  cloudRepository.sendLead(body,fingerprint)
        // A response without the header yields an empty string rather than an error.
        return response.headers()["Lead-Id"] ?: ""
    }


    override fun sendLeadLegacy(body: JsonObject, fingerprint: String): Single<String> {
        return cloudRepository.sendLeadLegacy(body,fingerprint)
            .map { it.headers()["Lead-Id"] ?: "" }
    }
}
