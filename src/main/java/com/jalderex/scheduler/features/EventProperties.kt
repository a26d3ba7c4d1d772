package com.jalderex.scheduler.features

/** What the scheduler screens report to the host's analytics. */
sealed class EventProperties {
    /**
     * View is sent when a screen shows, Touch on a user's tap.
     */
    data class View(val name: String, val params: Map<String, Any>) : EventProperties()
    data class Touch(val name: String, val params: Map<String, Any>) : EventProperties()
}
