/*
 * States the detail screen renders: a loaded Detail, an error with a message and optional retry
 * callback, loading, and a finished cancellation.
 */
package com.jalderex.scheduler.features.detail

import com.jalderex.scheduler.base.BaseState
import com.jalderex.scheduler.features.detail.model.Detail

internal sealed class DetailState : BaseState() {
    data class Data(val data: Detail) : DetailState()
    data class Error(val error: Throwable, val message: String, val callback: (() -> Unit)?) : DetailState()
    object Loading : DetailState()
    object Canceled : DetailState()
}
