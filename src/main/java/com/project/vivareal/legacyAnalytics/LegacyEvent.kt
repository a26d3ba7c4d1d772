package com.project.vivareal.legacyAnalytics

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/** A legacy analytics call as a consumer event: its name and the values it was called with. */
class LegacyEvent(
    override val eventName: String,
    private val properties: Map<String, Any?>
) : Event() {
    /**
     * Every legacy call shares page NONE, action type LEGACY and version 1, whatever its name.
     */
    override val pageCategory = PageCategory.NONE
    override val actionType = "LEGACY"
    override val version = EventVersion(1)
    override val extraData: Map<String, Any?>? = null

    /**
     * The properties go out exactly as the caller mapped them, with no extra data.
     */
    override fun toProperties(): Map<String, Any?> = properties
}
