package com.jalderex.core.domain.repository

import com.google.gson.JsonObject
import io.reactivex.Single

interface LeadRepository {
    /** Sends the lead and returns its Lead-Id. */
    suspend fun sendLead(body: JsonObject, fingerprint: String): String

    /**
     * Rx form of sendLead, taking the same body and fingerprint.
     */
    fun sendLeadLegacy(body: JsonObject, fingerprint: String): Single<String>
}
