package com.jalderex.core.domain.entity.scheduler

/**
 * Both fields stay out of Throwable.message, which is left null here.
 */
data class SchedulerErrorResponse(val code: String, val error: String) : Throwable()
