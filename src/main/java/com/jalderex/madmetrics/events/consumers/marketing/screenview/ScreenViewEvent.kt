/*
 * Builds the screen_view marketing event. The parameters getter starts a new map with the keys
 * every screen view carries, then passes each optional value through putIfNotNull. Because the
 * map's values are typed Any, no key can hold null.
 */
package com.jalderex.madmetrics.events.consumers.marketing.screenview

import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.events.consumers.marketing.ext.joinWithSemicolon
import com.jalderex.madmetrics.ext.putIfNotNull
import com.jalderex.madmetrics.model.consumers.model.ContentGroup
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.jalderex.madmetrics.model.consumers.model.PageName

class ScreenViewEvent(
    val pageName: PageName,
    val flowType: FlowType?,
    val sellerId: String?,
    val adId: String?,
    val journeyType: JourneyType,
    val subCategory: String?,
    val unitType: String?,
    private val contentGroup: ContentGroup,
    val mainCategory: String?,
    val mainCategoryId: String?
) : MarketingEvent {

    override val name = "screen_view"

    override val parameters: Map<String, Any>
        get() {
            // page_name, screen_name and screen_class all carry the same pageName value.
            val screenViewParams = mutableMapOf<String, Any>(
                "journey_type" to journeyType.value,
                "page_name" to pageName.value,
                "screen_name" to pageName.value,
                "screen_class" to pageName.value,
                "content_group" to contentGroup.value
            )
            with(screenViewParams) {
                putIfNotNull("flow_type", flowType?.value)
                // subCategory comes first here, so "rent" and "apartment" give "rent;apartment". A
                // null subCategory drops the key even when unitType is set, and a null or blank
                // unitType leaves subCategory alone.
                putIfNotNull("sub_category", subCategory?.joinWithSemicolon(unitType))
                putIfNotNull("ad_id", adId)
                putIfNotNull("seller_id", sellerId)
                putIfNotNull("main_category", mainCategory)
                putIfNotNull("main_category_id", mainCategoryId)
            }
            return screenViewParams
        }
}
