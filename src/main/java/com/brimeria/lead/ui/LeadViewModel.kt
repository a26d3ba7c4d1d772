/*
 * Drives lead submission. sendLead publishes Loading on the IO dispatcher. For each lead ID the
 * repository emits, it reports an error when the ID is empty. Otherwise it shows success, sends
 * analytics with that ID, waits, then moves to Finish or LoadingSimilar depending on finished. The
 * UI observes stateFlow, while leadForm and finished are plain mutable fields set from outside.
 */
package com.brimeria.lead.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brimeria.lead.common.CoroutineDispatcherProvider
import com.brimeria.lead.entity.LeadListing
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.entity.LeadState
import com.brimeria.lead.model.LeadForm
import com.brimeria.lead.repository.LeadAnalyticsRepository
import com.brimeria.lead.repository.LeadRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class LeadViewModel(
    private val repository: LeadRepository,
    private val analytics: LeadAnalyticsRepository,
    private val dispatchers: CoroutineDispatcherProvider,
    // Pause after a successful lead before moving to the next state
    private val successStateDuration: Duration = 2.seconds,
) : ViewModel() {
    var leadForm: LeadForm = LeadForm()
    /**
     * Read only after the success delay, so a value set during the pause still decides between
     * Finish and LoadingSimilar.
     */
    var finished: Boolean = false

    private val mutableStateFlow = MutableStateFlow<LeadState>(LeadState.Idle)
    val stateFlow: StateFlow<LeadState> = mutableStateFlow.asStateFlow()

    /**
     * The default error covers an empty lead ID; the state is published before the error is
     * logged.
     */
    private fun reportLeadError(error: Exception = Exception("Lead ID not found")) {
        mutableStateFlow.value = LeadState.OnLeadError(error)
        repository.logError(error = error)
    }

    private fun trackLead(leadParams: LeadParams, leadListing: LeadListing) {
        analytics.trackLead(leadParams)
        analytics.trackListingLead(leadParams, leadListing)
    }

    fun sendLead(leadParams: LeadParams, leadListing: LeadListing) {
        viewModelScope.launch(dispatchers.io()) {
            try {
                mutableStateFlow.value = LeadState.Loading
                // An empty ID only skips that emission, so a later non-empty ID from the same flow
                // still reaches success.
                repository.sendLead(leadParams).collect { leadId ->
                    if (leadId.isEmpty()) {
                        reportLeadError()
                        return@collect
                    }
                    mutableStateFlow.value = LeadState.OnLeadSuccess
                    // Analytics receive the params with the returned lead ID filled in, both for
                    // the general lead event and the listing-specific one.
                    trackLead(leadParams.copy(leadId = leadId), leadListing)
                    delay(successStateDuration)
                    if (finished) {
                        mutableStateFlow.value = LeadState.Finish
                    } else {
                        mutableStateFlow.value = LeadState.LoadingSimilar
                    }
                }
            } catch (e: Exception) {
                // Any exception while sending or tracking ends in OnLeadError carrying that
                // exception.
                reportLeadError(e)
            }
        }
    }

    /**
     * A null argument clears that field to an empty string rather than keeping its previous value.
     */
    fun updateLeadForm(name: String?, email: String?, phoneNumber: String?, message: String?) {
        leadForm = leadForm.copy(
            name = name ?: "",
            phoneNumber = phoneNumber ?: "",
            email = email ?: "",
            message = message ?: ""
        )
    }
}
