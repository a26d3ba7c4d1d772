package com.project.vivareal.core.analytics.enums

import com.jalderex.madmetrics.model.consumers.model.PageName

/** The page a screen view is reported for. */
enum class Page(val pageName: PageName) {
    LISTING_DETAIL_PAGE(PageName.LISTING_DETAIL_PAGE),
    DISCOVER(PageName.DISCOVER),
    FILTER(PageName.FILTER)
}
