package com.jalderex.scheduler.data.model

/** The free visit times (HH:mm) of a listing on one day (yyyy-MM-dd). */
data class AvailableDay(val date: String, val times: List<String>)
