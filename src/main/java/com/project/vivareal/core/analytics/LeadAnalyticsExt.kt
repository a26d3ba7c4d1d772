package com.project.vivareal.core.analytics

import com.jalderex.madmetrics.events.consumers.lead.model.ReplyType
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.project.vivareal.core.analytics.enums.LeadTypeOption
import com.project.vivareal.core.analytics.enums.Page
import com.project.vivareal.core.analytics.enums.ScreenOption

/** A phone lead shows the advertiser's phone. */
fun LeadTypeOption.toReplyTypeCommon(): ReplyType = when (this) {
    // The when has no else, so a new option fails to compile until it is mapped here.
    LeadTypeOption.EMAIL -> ReplyType.EMAIL
    LeadTypeOption.WHATSAPP -> ReplyType.WHATSAPP
    LeadTypeOption.PHONE -> ReplyType.SHOW_PHONE
}

/** Only the detail page (and its gallery) is a page of the marketing events. */
fun ScreenOption.toPageCommon(): Page? = when (this) {
    // The gallery belongs to the detail page, so both report LISTING_DETAIL_PAGE.
    ScreenOption.LISTING_DETAIL_PAGE, ScreenOption.GALLERY_FULLSCREEN_PAGE -> Page.LISTING_DETAIL_PAGE
    // These screens have no marketing page; callers get null.
    ScreenOption.RESULT_PAGE, ScreenOption.NONE -> null
}

/** The marketing flow of a business type ("SALE", "RENTAL"...); null when it has none. */
fun String.toFlowTypeCommon(listingType: String): FlowType? =
    FlowType.entries.firstOrNull { it.name == this }
