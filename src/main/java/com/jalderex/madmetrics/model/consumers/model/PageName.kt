package com.jalderex.madmetrics.model.consumers.model

/** The page a marketing event is reported from. */
enum class PageName(val value: String) {
    /**
     * The value is lowercase, unlike the constant's name.
     */
    LISTING_DETAIL_PAGE("listing_detail_page"),
    DISCOVER("discover"),
    FILTER("filter")
}
