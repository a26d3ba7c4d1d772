/*
 * Describes a schedule click on a listing as a version 2 CLICK event whose page category is fixed
 * to the listing detail page. Callers supply only the listing, advertiser, action and errors,
 * which toProperties turns into the event's property map.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.ScheduleAction

class ScheduleClickedEvent(
    private val listingId: String,
    private val advertiserId: String,
    private val action: ScheduleAction,
    private val errors: List<Any>?
) : Event() {

    override val version: EventVersion = EventVersion(2)

    override val pageCategory: PageCategory = PageCategory.LISTING_DETAIL_PAGE

    override val actionType: String = "CLICK"

    override val eventName = "ScheduleClicked"

    /**
     * A null errors list is kept as a null "error" entry rather than being left out.
     */
    override fun toProperties(): Map<String, Any?> = mapOf(
            "listing_id" to listingId,
            "advertiser_id" to advertiserId,
            "action" to action.value,
            "error" to errors
        )

    override val extraData: Map<String, Any?>? = null

    companion object
}
