package com.jalderex.madmetrics.model.consumers

/** What the user did with the scheduling entry point (sent as its value). */
enum class ScheduleAction(val value: String)
