package com.project.vivareal.core.analytics.enums

import com.jalderex.madmetrics.model.consumers.model.PageName

/** The app's screens as screen views name them. */
enum class Page(val pageName: PageName) {
    /**
     * Each page maps one to one onto the library's page name.
     */
    LISTING_DETAIL_PAGE(PageName.LISTING_DETAIL_PAGE),
    DISCOVER(PageName.DISCOVER),
    FILTER(PageName.FILTER)
}
