/*
 * Kotlin extensions that turn the app's page, group and listing data into madmetrics events and
 * send them through Analytics. Screen views go out as marketing events. A rendered listing goes
 * out as a regular event, and a failure while building or sending it is handed to the caller.
 * Business-type strings are mapped in two ways: the screen view matches a FlowType by enum name,
 * while the listing event matches a BusinessType by its value.
 */
package com.project.vivareal.core.analytics

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.madmetrics.events.consumers.listing.ListingRenderedEvent
import com.jalderex.madmetrics.events.consumers.marketing.screenview.ScreenViewEvent
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.Group
import com.project.vivareal.core.analytics.enums.MainCategory
import com.project.vivareal.core.analytics.enums.Page

/** The marketing screen view of a page; the flow type follows the business type when it has one. */
fun Analytics.trackScreenView(
    page: Page,
    group: Group,
    businessType: String? = null,
    accountId: String? = null,
    listingId: String? = null,
    originOfferId: String? = null,
    journeyType: JourneyType,
    unitType: String? = null,
    unitSubType: String? = null,
    mainCategory: MainCategory,
    mainCategoryId: MainCategory
) = trackMarketingEvent(
    ScreenViewEvent(
        pageName = page.pageName,
        flowType = FlowType.values().firstOrNull { it.name == businessType },
        sellerId = accountId,
        adId = listingId ?: originOfferId,
        journeyType = journeyType,
        subCategory = unitSubType,
        unitType = unitType,
        contentGroup = group.contentGroup,
        mainCategory = mainCategory.value,
        mainCategoryId = mainCategoryId.value
    )
)

/** The listing shown on the detail page; a failure while building the event goes to [errorHandler]. */
fun Analytics.trackListingRendered(listing: Listing, businessType: String, errorHandler: (Throwable) -> Unit) {
    // The try covers both building the event and the trackEvent call. A bad listing field or a
    // failure inside the tracker therefore reaches errorHandler instead of the screen that renders
    // the listing.
    try {
        trackEvent(
            ListingRenderedEvent(
                page = PageCategory.LISTING_DETAIL_PAGE,
                listingId = listing.id,
                listingType = listing.listingType,
                status = listing.status,
                advertiserId = listing.advertiserId,
                unitTypes = listing.unitTypes,
                businessTypes = listing.pricingInfos.map { it.businessType.toMadMetricsBusinessType() },
                businessType = businessType.toMadMetricsBusinessType(),
                bedrooms = listing.bedrooms,
                bathrooms = listing.bathrooms,
                parkingSpaces = listing.parkingSpaces,
                stamps = listing.stamps
            )
        )
    } catch (e: Exception) {
        // Only Exception is caught; an Error still propagates to the caller.
        errorHandler(e)
    }
}

/**
 * Matches on each entry's value, not its name, and is case-sensitive. Any string that equals no
 * value, such as one with different case, becomes NONE instead of failing, so the event is still
 * sent.
 */
private fun String.toMadMetricsBusinessType(): BusinessType =
    BusinessType.values().firstOrNull { it.value == this } ?: BusinessType.NONE

/** Sale prices are the ones a mortgage can finance. */
fun String?.isEligibleForMortgage(): Boolean = this == BusinessType.SALE.value
