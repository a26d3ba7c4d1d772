/*
 * Closed set of schedule screen states: loaded days, a failure with a message and optional retry
 * callback, or loading.
 */
package com.jalderex.scheduler.features.schedule

import com.jalderex.scheduler.base.BaseState

sealed class ScheduleState : BaseState() {
    data class Data(val days: List<*>) : ScheduleState()
    data class Error(val error: Throwable, val message: String, val callback: (() -> Unit)?) : ScheduleState()
    object Loading : ScheduleState()
}
