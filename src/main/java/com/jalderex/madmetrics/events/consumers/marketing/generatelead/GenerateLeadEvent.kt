/*
 * Builds the generate_lead marketing event from a lead and the listing it was made on. The
 * parameters getter builds a new map on every read. It reads each enum-like value through its
 * value field, sends the listing and advertiser ids as ad_id and seller_id, and fixes currency to
 * BRL.
 */
package com.jalderex.madmetrics.events.consumers.marketing.generatelead

import com.jalderex.madmetrics.events.consumers.lead.model.ReplyType
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.events.consumers.marketing.ext.joinWithSemicolon
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.jalderex.madmetrics.model.consumers.model.PageName

class GenerateLeadEvent(
    private val leadId: String,
    private val replyType: ReplyType,
    private val namedLead: Boolean,
    private val value: Double,
    val pageName: PageName,
    val flowType: FlowType,
    val unitType: String,
    val subCategory: String?,
    val listingId: String,
    val advertiserId: String,
    val journeyType: JourneyType,
    val mainCategory: String,
    val mainCategoryId: String
) : MarketingEvent {

    override val name = "generate_lead"

    /**
     * sub_category joins unitType and subCategory with ';' when both are non-blank, so "apartment"
     * and "rent" give "apartment;rent". A null or blank subCategory leaves just unitType.
     */
    override val parameters: Map<String, Any?>
        get() = mapOf(
            "lead_id" to leadId,
            "reply_type" to replyType.value,
            "named_lead" to namedLead,
            "ad_id" to listingId,
            "seller_id" to advertiserId,
            "value" to value.formatNumber(),
            "currency" to "BRL",
            "page_name" to pageName.value,
            "flow_type" to flowType.value,
            "journey_type" to journeyType.value,
            "main_category" to mainCategory,
            "main_category_id" to mainCategoryId,
            "sub_category" to unitType.joinWithSemicolon(subCategory)
        )
}
