/*
 * States of sending one lead; all are singletons except the error state, which carries the
 * exception that ended the send.
 */
package com.brimeria.lead.entity

/** Where a lead being sent stands. */
sealed class LeadState {
    object Idle : LeadState()
    object Loading : LeadState()
    object OnLeadSuccess : LeadState()
    object LoadingSimilar : LeadState()
    object Finish : LeadState()
    data class OnLeadError(val error: Exception) : LeadState()
}
