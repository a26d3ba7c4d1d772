package com.jalderex.core.domain.entity.scheduler

/** The visits booked from one lead. */
data class GetScheduleResponse(val schedules: List<ScheduleResponse>)
