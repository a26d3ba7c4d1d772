/*
 * Builds a LeadClickedEvent from LeadParams and hands it to Analytics.trackEvent. The lead type,
 * screen source, subject and business type are converted by the mappers below it. A null leadId
 * cancels the send and is reported through a callback instead of being thrown out of the function.
 * Each mapper is an exhaustive enum-to-enum when, so adding a source value forces a matching
 * branch.
 */
package com.project.vivareal.lead.ext

import com.jalderex.madmetrics.events.consumers.lead.LeadClickedEvent
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.LeadIntent
import com.jalderex.madmetrics.model.consumers.LeadType
import com.brimeria.lead.entity.LeadBusinessType
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.entity.LeadScreenSource
import com.brimeria.lead.entity.LeadSubject
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.lead.exception.MissingLeadIdException

/**
 * When leadId is null, nothing is tracked, and the callback receives the MissingLeadIdException.
 */
fun Analytics.sendLeadClicked(
    leadParams: LeadParams,
    onMissingLeadIdException: (MissingLeadIdException) -> Unit
) {
    // The throw sits inside the event's argument list, so it fires before the event is built and
    // before trackEvent is called.
    try {
        // A null phone is sent as an empty string, but a null subject stays null. The final list
        // argument is always empty.
        trackEvent(
            LeadClickedEvent(
                leadParams.leadType.toLeadType(),
                leadParams.listingId,
                leadParams.screenSource.toPageCategory(),
                leadParams.leadType.toLeadIntent(),
                leadParams.leadId ?: throw MissingLeadIdException(),
                leadParams.name,
                leadParams.email,
                leadParams.phone ?: "",
                leadParams.message,
                leadParams.subject?.toLeadSubject(),
                leadParams.advertiserId,
                leadParams.businessType.toLeadBusinessTypeCommon(),
                emptyList(),
            )
        )
    } catch (e: MissingLeadIdException) {
        // Only the missing-lead-id case is caught; any other failure from trackEvent propagates to the
        // caller.
        onMissingLeadIdException(e)
    }
}

fun com.brimeria.lead.model.LeadType.toLeadType(): LeadType =
    when (this) {
        com.brimeria.lead.model.LeadType.EMAIL -> LeadType.EMAIL
        com.brimeria.lead.model.LeadType.WHATSAPP -> LeadType.WHATSAPP
        // PHONE_VIEW is renamed to PHONE. The other two keep their names.
        com.brimeria.lead.model.LeadType.PHONE_VIEW -> LeadType.PHONE
    }

fun LeadBusinessType.toLeadBusinessTypeCommon(): BusinessType =
    when (this) {
        LeadBusinessType.SALE -> BusinessType.SALE
        LeadBusinessType.RENTAL -> BusinessType.RENTAL
        LeadBusinessType.NONE -> BusinessType.NONE
    }

/**
 * Gives each lead type the intent that goes next to toLeadType's result in the same event.
 */
fun com.brimeria.lead.model.LeadType.toLeadIntent(): LeadIntent =
    when (this) {
        com.brimeria.lead.model.LeadType.EMAIL -> LeadIntent.ANSWERS_REQUEST
        com.brimeria.lead.model.LeadType.WHATSAPP -> LeadIntent.WHATSAPP_APPOINTMENT_REQUEST
        com.brimeria.lead.model.LeadType.PHONE_VIEW -> LeadIntent.SEE_PHONE
    }

/**
 * Every branch keeps its constant name. The result is the metrics library's LeadSubject, written
 * in full because the receiver type has the same simple name.
 */
fun LeadSubject.toLeadSubject(): com.jalderex.madmetrics.model.consumers.LeadSubject =
    when (this) {
        LeadSubject.MAP -> com.jalderex.madmetrics.model.consumers.LeadSubject.MAP
        LeadSubject.GALLERY -> com.jalderex.madmetrics.model.consumers.LeadSubject.GALLERY
        LeadSubject.FULL_ADDRESS_ON_MAP -> com.jalderex.madmetrics.model.consumers.LeadSubject.FULL_ADDRESS_ON_MAP
        LeadSubject.POST_LEAD -> com.jalderex.madmetrics.model.consumers.LeadSubject.POST_LEAD
        LeadSubject.ADVERTISER_INFO -> com.jalderex.madmetrics.model.consumers.LeadSubject.ADVERTISER_INFO
        LeadSubject.BOTTOM_BAR -> com.jalderex.madmetrics.model.consumers.LeadSubject.BOTTOM_BAR
        LeadSubject.TRANSACTION_INPUT -> com.jalderex.madmetrics.model.consumers.LeadSubject.TRANSACTION_INPUT
        LeadSubject.RESULT_PAGE_LISTING_CARD -> com.jalderex.madmetrics.model.consumers.LeadSubject.RESULT_PAGE_LISTING_CARD
        LeadSubject.RESULT_PAGE_FIXED_TOP_LISTING_CARD -> com.jalderex.madmetrics.model.consumers.LeadSubject.RESULT_PAGE_FIXED_TOP_LISTING_CARD
        LeadSubject.LISTING_DETAIL_PAGE_FIXED_TOP_LISTING_CARD -> com.jalderex.madmetrics.model.consumers.LeadSubject.LISTING_DETAIL_PAGE_FIXED_TOP_LISTING_CARD
    }

fun LeadScreenSource.toPageCategory(): PageCategory =
    when (this) {
        // Gallery clicks are counted under the listing detail page category.
        LeadScreenSource.GALLERY_PAGE -> PageCategory.LISTING_DETAIL_PAGE
        LeadScreenSource.LISTING_DETAIL_PAGE -> PageCategory.LISTING_DETAIL_PAGE
        LeadScreenSource.RESULT_PAGE -> PageCategory.RESULT_PAGE
        LeadScreenSource.NONE -> PageCategory.NONE
    }
