/*
 * Describes a click inside the map as a version 2 CLICK event. The page category comes from the
 * caller, so the same class can report map clicks from different pages.
 */
package com.jalderex.madmetrics.events.consumers.map

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.MapSubject

class MapClickedEvent(
    override val pageCategory: PageCategory,
    private val screen: Screen,
    private val listingId: String,
    private val action: Action,
    private val subject: MapSubject
) : Event() {

    override val actionType: String = "CLICK"

    override val version: EventVersion = EventVersion(2)

    override val eventName = "MapClicked"

    /**
     * All four values are non-null, so the map is typed Map<String, Any>. It carries the value
     * strings of action, screen and subject plus the raw listing id.
     */
    override fun toProperties(): Map<String, Any> = mapOf(
            "action" to action.value,
            "screen" to screen.value,
            "subject" to subject.value,
            "listing_id" to listingId
        )

    override val extraData: Map<String, Any>? = null
}
