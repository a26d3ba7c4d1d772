package com.jalderex.scheduler.features.appointment

import com.jalderex.scheduler.base.BaseState
import com.jalderex.scheduler.features.appointment.model.AppointmentItem

/**
 * States that AppointmentFragment renders from the view model.
 */
internal sealed class AppointmentState : BaseState() {
    object Loading : AppointmentState()
    data class Data(val items: List<AppointmentItem>) : AppointmentState()
    /**
     * The fragment shows message, or error.toString() when it is null, and passes callback to the
     * host's onError.
     */
    data class Error(val error: Throwable, val message: String?, val callback: (() -> Unit)?) : AppointmentState()
    /**
     * index is the row's position in the list; the fragment ignores this state.
     */
    data class LoadingItem(val index: Int) : AppointmentState()
    /**
     * Both Confirmed and Canceled make the fragment reload the list.
     */
    data class Confirmed(val id: String) : AppointmentState()
    data class Canceled(val id: String) : AppointmentState()
}
