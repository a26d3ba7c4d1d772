/*
 * Analytics page-view event for a mortgage simulation object, reported for the caller's page with
 * the listing id and object type.
 */
package com.jalderex.madmetrics.events.consumers.marketplace

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/** A mortgage simulation object was shown on a listing. */
class SimulationObjectRenderedEvent(
    page: PageCategory,
    private val listingId: String,
    private val objectType: String
) : Event() {
    override val pageCategory = page
    override val eventName = "SimulationObjectRendered"
    override val actionType = "PAGEVIEW"
    override val version = EventVersion(1)
    override val extraData: Map<String, Any?>? = null

    /**
     * Exactly these two properties are sent, and extra data stays null.
     */
    override fun toProperties(): Map<String, Any?> = mapOf(
        "listing_id" to listingId,
        "object_type" to objectType
    )
}
