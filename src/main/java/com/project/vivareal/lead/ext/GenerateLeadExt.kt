/*
 * Turns a submitted lead and its listing into a marketing GenerateLeadEvent and passes it to
 * Analytics.trackMarketingEvent. The lead type goes from LeadType to LeadTypeOption to a
 * ReplyType, and the screen source goes from LeadScreenSource to ScreenOption to a page. The event
 * is sent only when that page mapping gives a non-null result. The two converters at the bottom
 * are exhaustive enum mappings that feed this path.
 */
package com.project.vivareal.lead.ext

import com.jalderex.madmetrics.events.consumers.lead.model.ReplyType
import com.jalderex.madmetrics.events.consumers.marketing.generatelead.GenerateLeadEvent
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.brimeria.lead.entity.LeadListing
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.entity.LeadScreenSource
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.LeadTypeOption
import com.project.vivareal.core.analytics.enums.MainCategory
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.analytics.enums.ext.toPageType
import com.project.vivareal.core.analytics.toFlowTypeCommon
import com.project.vivareal.core.analytics.toPageCommon
import com.project.vivareal.core.analytics.toReplyTypeCommon

internal fun Analytics.sendGenerateLead(leadParams: LeadParams, leadListing: LeadListing) {
    val replyType = leadParams.leadType.toLeadTypeOption().toReplyTypeCommon()

    // Email and WhatsApp replies are marked as named leads; call and show-phone replies are not.
    // The when has no else branch, so a new ReplyType value stops this from compiling until it is
    // mapped here.
    val isContactForm = when (replyType) {
        ReplyType.CALL -> false
        ReplyType.EMAIL -> true
        ReplyType.SHOW_PHONE -> false
        ReplyType.WHATSAPP -> true
    }

    // When toPageCommon returns null, nothing is tracked. Otherwise a missing leadId is sent as an
    // empty string, and an unresolved flow type falls back to SALE.
    leadParams.screenSource.toScreenOption().toPageCommon()?.let { page ->
        trackMarketingEvent(
            GenerateLeadEvent(
                replyType = replyType,
                value = leadListing.priceBRL,
                namedLead = isContactForm,
                listingId = leadListing.listingId,
                pageName = page.toPageType(),
                leadId = leadParams.leadId ?: "",
                advertiserId = leadListing.advertiserId,
                unitType = leadListing.unitType,
                flowType = leadParams.businessType.name.toFlowTypeCommon(leadListing.listingType) ?: FlowType.SALE,
                subCategory = leadListing.unitSubType,
                journeyType = JourneyType.BUYER,
                mainCategory = MainCategory.MAIN_CATEGORY_VALUE.value,
                mainCategoryId = MainCategory.MAIN_CATEGORY_ID.value
            )
        )
    }
}

fun com.brimeria.lead.model.LeadType.toLeadTypeOption(): LeadTypeOption =
    when (this) {
        com.brimeria.lead.model.LeadType.EMAIL -> LeadTypeOption.EMAIL
        com.brimeria.lead.model.LeadType.WHATSAPP -> LeadTypeOption.WHATSAPP
        // PHONE_VIEW becomes PHONE, and toReplyTypeCommon then turns that into a ReplyType for
        // sendGenerateLead.
        com.brimeria.lead.model.LeadType.PHONE_VIEW -> LeadTypeOption.PHONE
    }

fun LeadScreenSource.toScreenOption(): ScreenOption =
    when (this) {
        LeadScreenSource.LISTING_DETAIL_PAGE -> ScreenOption.LISTING_DETAIL_PAGE
        LeadScreenSource.RESULT_PAGE -> ScreenOption.RESULT_PAGE
        // The gallery is reported as its fullscreen screen here, while toPageCategory reports the
        // same source as the listing detail page.
        LeadScreenSource.GALLERY_PAGE -> ScreenOption.GALLERY_FULLSCREEN_PAGE
        LeadScreenSource.NONE -> ScreenOption.NONE
    }
