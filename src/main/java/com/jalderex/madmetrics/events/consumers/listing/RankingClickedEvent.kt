/*
 * Reports a click on one listing in a ranked result list. toProperties nests the filter and
 * pagination through their toMap forms and adds the clicked listing's position, advertiser, stamps
 * and optional expanded-result details.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.model.consumers.Pagination

/**
 * listingId and stamps are public vals. The other arguments are private and are read only by
 * toProperties.
 */
class RankingClickedEvent(
    override val pageCategory: PageCategory,
    private val filter: Filter,
    val listingId: String,
    private val action: Action? = null,
    private val listingPosition: Int,
    private val pagination: Pagination,
    private val expandedResultType: String? = null,
    private val expandedResultTierType: String? = null,
    private val defaulterAdvertiser: String? = null,
    private val advertiserId: String? = null,
    val stamps: List<String>? = null
) : Event() {

    override val eventName = "RankingClicked"
    override val actionType = "CLICK"
    override val version = EventVersion(16)

    /**
     * This is always null, so all of the click's details sit in toProperties.
     */
    override val extraData: Map<String, Any>?
        get() = null

    override fun toProperties(): Map<String, Any?> {
        // A missing action becomes an empty string, while the other optional values stay null in
        // the map.
        val actionValue = action?.value ?: ""

        return mapOf(
            "filter" to filter.toMap(),
            "action" to actionValue,
            "listing_id" to listingId,
            "pagination" to pagination.toMap(),
            "listing_position" to listingPosition,
            "expanded_result_type" to expandedResultType,
            "expanded_result_tier_type" to expandedResultTierType,
            "defaulter_advertiser" to defaulterAdvertiser,
            "advertiser_id" to advertiserId,
            "stamps" to stamps
        )
    }
}
