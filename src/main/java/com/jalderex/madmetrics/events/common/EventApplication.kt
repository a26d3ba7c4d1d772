package com.jalderex.madmetrics.events.common

/** The application that reports the events. */
enum class EventApplication(val value: String) {
    /**
     * value is the lowercase string reported, not the constant name.
     */
    DALTANEX("daltanex")
}
