/*
 * Converts a Lead to a Gson JsonObject and passes it, with the fingerprint, to LeadRepository as
 * either a coroutine Flow or an RxJava Single.
 */
package com.jalderex.core.domain.interactor.events

import com.google.gson.Gson
import com.jalderex.core.domain.entity.lead.Lead
import com.jalderex.core.domain.repository.LeadRepository
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SendLeadInteractor(private val leadRepository: LeadRepository) {
    /**
     * The flow is cold, so the request runs only when the flow is collected, and again on each
     * collection.
     */
    fun execute(lead: Lead, fingerprint: String): Flow<String> = flow {
        emit(leadRepository.sendLead(Gson().toJsonTree(lead).asJsonObject, fingerprint))
    }

    fun executeLegacy(lead: Lead, fingerprint: String): Single<String> =
        leadRepository.sendLeadLegacy(Gson().toJsonTree(lead).asJsonObject, fingerprint)
}
