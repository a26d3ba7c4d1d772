package com.jalderex.core.domain.entity.scheduler

/** The free visit times (HH:mm) of a listing on one day (yyyy-MM-dd). */
data class ScheduleDateResponse(
    val date: String,
    val times: List<String>
)
