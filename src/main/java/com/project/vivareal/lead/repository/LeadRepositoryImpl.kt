/*
 * Sends a lead by converting the library's LeadParams to the core lead and passing it to
 * SendLeadInteractor together with the device's ANDROID_ID. Errors the library reports go to
 * ErrorHandler.
 */
package com.project.vivareal.lead.repository

import android.content.Context
import android.provider.Settings
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.repository.LeadRepository
import com.jalderex.core.domain.interactor.events.SendLeadInteractor
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.lead.ext.toLead
import kotlinx.coroutines.flow.Flow

/** The lead library's sending, through the core's leads backend; the device id is the lead's fingerprint. */
class LeadRepositoryImpl(
    private val context: Context,
    private val sendLeadInteractor: SendLeadInteractor
) : LeadRepository {

    /**
     * The fingerprint is read when sendLead is called, not when the returned flow is collected.
     */
    override fun sendLead(leadParams: LeadParams): Flow<String> =
        sendLeadInteractor.execute(leadParams.toLead(), fingerprint())

    override fun logError(error: Throwable) = ErrorHandler.recordException(error)

    /**
     * A null ANDROID_ID is sent as an empty string.
     */
    private fun fingerprint(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
