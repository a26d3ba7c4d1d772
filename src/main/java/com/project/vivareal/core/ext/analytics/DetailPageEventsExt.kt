package com.project.vivareal.core.ext.analytics

import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.events.consumers.marketplace.MortgageClickedEvent
import com.jalderex.madmetrics.events.consumers.marketplace.MortgageScreen
import com.jalderex.madmetrics.events.consumers.marketplace.SimulationObjectRenderedEvent
import com.jalderex.madmetrics.model.common.PageCategory
import com.project.vivareal.analytics.Analytics

/** A listing was saved to ([isFavoriteActive]) or removed from the favourites, from the screen [where]. */
fun Analytics.sendFavoriteClickedEvent(
    isFavoriteActive: Boolean,
    idListing: String,
    businessType: String,
    where: String
) = trackEvent(
    ClickEvent(
        "FavoriteClicked",
        mapOf("is_favorite" to isFavoriteActive, "listing_id" to idListing, "business_type" to businessType, "screen" to where)
    )
)

/** A listing of a recommendation showcase was tapped, at [position] (row and column) of [totalCount]. */
fun Analytics.sendShowcaseClickedEvent(
    sourceId: String?,
    sourceName: String?,
    screenName: String,
    items: List<Any>?,
    listingId: String,
    position: Int,
    rowIndex: Int,
    columnIndex: Int,
    totalCount: Int,
    businessType: String
) = trackEvent(
    ClickEvent(
        "ShowcaseClicked",
        mapOf(
            "source_id" to sourceId, "source_name" to sourceName, "screen" to screenName,
            "items" to items, "listing_id" to listingId, "position" to position, "row_index" to rowIndex,
            "column_index" to columnIndex, "total_count" to totalCount, "business_type" to businessType
        )
    )
)

/** The mortgage banner of a listing was tapped; the object is the rule it showed. */
fun Analytics.sendMortgageBannerClickEvent(listingId: String, rule: MortgageRule) = trackEvent(
    MortgageClickedEvent(PageCategory.LISTING_DETAIL_PAGE, listingId, rule.id, MortgageScreen.CARD_SUGESTION)
)

/** The mortgage banner of a listing was fully shown; the object is the rule it showed. */
fun Analytics.sendMortgageBannerViewEvent(listingId: String, rule: MortgageRule) = trackEvent(
    SimulationObjectRenderedEvent(PageCategory.LISTING_DETAIL_PAGE, listingId, rule.id)
)

/**
 * Every click event built here reports the detail page as its page category, whatever screen it
 * names.
 */
private class ClickEvent(override val eventName: String, private val properties: Map<String, Any?>) : Event() {
    override val pageCategory = PageCategory.LISTING_DETAIL_PAGE
    override val actionType = "CLICK"
    override val version = EventVersion(1)
    // No extra data; all fields travel in toProperties().
    override val extraData: Map<String, Any?>? = null

    // The map is returned as given, so null values such as source_id stay as keys with null.
    override fun toProperties(): Map<String, Any?> = properties
}
