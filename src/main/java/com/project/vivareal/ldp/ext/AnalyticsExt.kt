package com.project.vivareal.ldp.ext

import com.jalderex.madmetrics.events.consumers.lead.LeadClickedEvent
import com.jalderex.madmetrics.events.consumers.listing.GalleryClickedEvent
import com.jalderex.madmetrics.events.consumers.map.MapClickedEvent
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.GallerySubject
import com.jalderex.madmetrics.model.consumers.LeadIntent
import com.jalderex.madmetrics.model.consumers.LeadSubject
import com.jalderex.madmetrics.model.consumers.LeadType
import com.jalderex.madmetrics.model.consumers.MapSubject
import com.project.vivareal.analytics.Analytics

/** A gallery item of the detail page was opened or swiped: its position among [totalCount] items. */
fun Analytics.sendGalleryClickedEvent(
    position: Int,
    totalCount: Int,
    listingId: String,
    action: Action,
    subject: GallerySubject,
    screen: Screen,
    pageCategory: PageCategory
) = trackEvent(GalleryClickedEvent(position, listingId, totalCount, subject, action, screen, pageCategory))

/** The view model's form of the gallery event: the item at [index] of [count]. */
fun sendListingAction(
    analytics: Analytics,
    index: Int,
    listingId: String,
    count: Int,
    action: Action,
    subject: GallerySubject,
    screen: Screen,
    pageCategory: PageCategory
) = analytics.sendGalleryClickedEvent(index, count, listingId, action, subject, screen, pageCategory)

/** A map entry point of the detail page (explore, map tab, map shortcut). */
fun Analytics.trackMapClick(
    listingId: String,
    mapSubject: MapSubject,
    screen: Screen,
    action: Action,
    pageCategory: PageCategory
) = trackEvent(MapClickedEvent(pageCategory, screen, listingId, action, mapSubject))

/** A lead entry point of the detail page asking the advertiser by e-mail about [subject]. */
fun Analytics.trackLeadClick(
    listingId: String,
    subject: LeadSubject,
    action: Action,
    screen: Screen,
    pageCategory: PageCategory
) = trackEvent(
    LeadClickedEvent(
        leadType = LeadType.EMAIL,
        listingId = listingId,
        leadScreen = pageCategory,
        leadIntent = LeadIntent.ANSWERS_REQUEST,
        leadSubject = subject
    )
)
