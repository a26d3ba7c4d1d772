/*
 * Records a click in the lead panel for one listing, with a fixed name, a CLICK action type and
 * version 1. toProperties turns the action, screen and subject into their values and adds the raw
 * listing id.
 */
package com.jalderex.madmetrics.events.consumers.lead

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.LeadSubject

class LeadPanelClickedEvent(
    override val pageCategory: PageCategory,
    private val screen: Screen,
    private val listingId: String,
    private val action: Action,
    private val subject: LeadSubject
) :
    Event() {
    override val eventName = "LeadPanelClicked"
    override val actionType = "CLICK"
    override val version = EventVersion(1)

    /**
     * There is no extra data. The getter yields null rather than an empty map.
     */
    override val extraData: Map<String, Any?>?
        get() = null

    override fun toProperties(): Map<String, Any?> {
        return mapOf(
            "action" to action.value,
            "screen" to screen.value,
            "subject" to subject.value,
            "listing_id" to listingId
        )
    }
}
