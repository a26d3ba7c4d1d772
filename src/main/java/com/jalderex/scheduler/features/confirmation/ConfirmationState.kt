/*
 * States of the confirmation screen: loading, success, or an error with an optional message and
 * retry callback.
 */
package com.jalderex.scheduler.features.confirmation

import com.jalderex.scheduler.base.BaseState

internal sealed class ConfirmationState : BaseState() {
    object Loading : ConfirmationState()
    object Success : ConfirmationState()
    data class Error(val error: Throwable, val message: String?, val callback: (() -> Unit)?) : ConfirmationState()
}
