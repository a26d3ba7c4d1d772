package com.brimeria.lead.repository

import com.brimeria.lead.entity.LeadParams
import kotlinx.coroutines.flow.Flow

/** Sends leads for the library; the host app backs it with its leads backend. */
interface LeadRepository {
    /** Emits the id the backend gave the lead (empty when it gave none). */
    fun sendLead(leadParams: LeadParams): Flow<String>

    /**
     * The host decides where the errors passed here are recorded.
     */
    fun logError(error: Throwable)
}
