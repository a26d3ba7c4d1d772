/*
 * Analytics event for a logout click, with page category NONE and version 1.
 */
package com.jalderex.madmetrics.events.consumers.account

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/** The user logged out. */
class LogoutEvent : Event() {
    override val pageCategory = PageCategory.NONE
    override val eventName = "LogoutClicked"
    override val actionType = "CLICK"
    override val version = EventVersion(1)
    override val extraData: Map<String, Any?>? = null

    /**
     * Properties are an empty map and extra data is null.
     */
    override fun toProperties(): Map<String, Any?> = emptyMap()
}
