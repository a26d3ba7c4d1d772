package com.jalderex.madmetrics.model.common

/** Schema version of an event. */
data class EventVersion(val value: Int)
