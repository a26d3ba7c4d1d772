/*
 * Analytics click event for a mortgage entry point. The caller gives the page, while the name, the
 * CLICK action and version 1 are fixed.
 */
package com.jalderex.madmetrics.events.consumers.marketplace

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/** Click on a mortgage (financing) entry point of a listing. */
class MortgageClickedEvent(
    page: PageCategory,
    private val listingId: String,
    private val objectType: String,
    private val mortgageScreen: MortgageScreen
) : Event() {
    override val pageCategory = page
    override val eventName = "MortgageClicked"
    override val actionType = "CLICK"
    override val version = EventVersion(1)
    override val extraData: Map<String, Any?>? = null

    /**
     * The screen is sent by its value; for example, CARD_SUGESTION is reported as
     * "CARD_SUGGESTION".
     */
    override fun toProperties(): Map<String, Any?> = mapOf(
        "listing_id" to listingId,
        "object_type" to objectType,
        "screen" to mortgageScreen.value
    )
}
