package com.jalderex.core.domain.entity.scheduler

/**
 * Error body of the scheduler API: `{"code": "SCHxxx", "error": "..."}`. A plain Gson target (a
 * Throwable here would make Gson reach into Throwable's private fields).
 */
data class SchedulerErrorResponse(val code: String, val error: String)
