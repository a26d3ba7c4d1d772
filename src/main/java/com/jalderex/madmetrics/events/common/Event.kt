package com.jalderex.madmetrics.events.common

import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/**
 * Base of every consumer event: its name, action type, schema version and page, the tracked
 * properties and the extra data sent apart from them.
 */
abstract class Event {
    abstract val pageCategory: PageCategory
    abstract val eventName: String
    abstract val actionType: String
    abstract val version: EventVersion
    /**
     * Null when an event sends nothing apart from toProperties; every event here sets null.
     */
    abstract val extraData: Map<String, Any?>?

    abstract fun toProperties(): Map<String, Any?>
}
