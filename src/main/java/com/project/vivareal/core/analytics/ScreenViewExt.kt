package com.project.vivareal.core.analytics

import com.jalderex.madmetrics.events.consumers.marketing.screenview.ScreenViewEvent
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.Group
import com.project.vivareal.core.analytics.enums.MainCategory
import com.project.vivareal.core.analytics.enums.Page

/** Sends the marketing screen view of [page]; the business type gives the flow type when it has one. */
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
        adId = listingId,
        journeyType = journeyType,
        subCategory = unitSubType,
        unitType = unitType,
        contentGroup = group.contentGroup,
        mainCategory = mainCategory.value,
        mainCategoryId = mainCategoryId.value
    )
)
