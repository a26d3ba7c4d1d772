/*
 * Extension functions on Analytics that build listing-search tracking events and pass each one to
 * trackEvent. Every event is tagged with the result-page category. The gallery event also fixes
 * its subject, action and screen, the click event fixes its action to see-details, and both
 * ranking events wrap the page numbers in a Pagination object. The functions share no state and
 * can be called in any order.
 */
package com.project.vivareal.core.ext.analytics

import com.jalderex.madmetrics.events.consumers.listing.GalleryClickedEvent
import com.jalderex.madmetrics.events.consumers.listing.RankingClickedEvent
import com.jalderex.madmetrics.events.consumers.listing.RankingRenderedEvent
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.ExpandedResultsOnPage
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.model.consumers.GallerySubject
import com.jalderex.madmetrics.model.consumers.Pagination
import com.project.vivareal.analytics.Analytics

/**
 * Reports a photo swipe in the hero gallery; the event takes listingId before photosCount, an
 * argument order different from this function's parameters.
 */
fun Analytics.sendGalleryClickedEvent(
    currentPhotoPosition: Int,
    photosCount: Int,
    listingId: String
) =
    trackEvent(
        GalleryClickedEvent(
            currentPhotoPosition,
            listingId,
            photosCount,
            GallerySubject.PHOTO,
            Action.SWIPE,
            Screen.HERO_GALLERY,
            PageCategory.RESULT_PAGE
        )
    )


/**
 * totalPages defaults to 0 rather than null, so callers that omit it report zero pages;
 * expandedResultType is passed through unchanged, and the event's last two fields are always sent
 * as null.
 */
fun Analytics.sendRankingClicked(
    listingId: String,
    filter: Filter,
    listingPosition: Int,
    page: Int,
    pageSize: Int,
    totalResults: Int,
    totalPages: Int? = 0,
    expandedResultType: String? = null

) {
    trackEvent(
        RankingClickedEvent(
            PageCategory.RESULT_PAGE,
            filter,
            listingId,
            Action.SEE_DETAILS,
            listingPosition,
            Pagination(page, pageSize, totalResults, totalPages),
            expandedResultType,
            null,
            null
        )
    )
}

fun Analytics.sendRankingRenderedEvent(
    page: Int,
    totalPages: Int,
    pageSize: Int,
    totalResults: Int,
    listingsIds: List<String>,
    filter: Filter,
    expandedResultsOnPage: List<ExpandedResultsOnPage>? = null,
    expandedResultsAvailableTypes: List<String>? = null,
    expandedResultsTiersOnPage: List<ExpandedResultsOnPage>? = null,
    expandedResultsTiersAvailableTypes: List<String>? = null
) {
    // When totalResults is 0 the ids are replaced by an empty list, so a list of three ids with a
    // reported total of 0 is sent as no ids; the expanded-results lists are forwarded as given,
    // null by default.
    trackEvent(
        RankingRenderedEvent(
            PageCategory.RESULT_PAGE,
            filter,
            if (totalResults == 0) listOf() else listingsIds,
            Pagination(page, pageSize, totalResults, totalPages),
            expandedResultsOnPage,
            expandedResultsAvailableTypes,
            expandedResultsTiersOnPage,
            expandedResultsTiersAvailableTypes,
        )
    )
}
