/*
 * Kind of page an event is reported from; each value repeats its constant's name.
 */
package com.jalderex.madmetrics.model.common

enum class PageCategory(val value: String) {
    LISTING_DETAIL_PAGE("LISTING_DETAIL_PAGE"),
    DEVELOPMENT_DETAIL_PAGE("DEVELOPMENT_DETAIL_PAGE"),
    RESULT_PAGE("RESULT_PAGE"),
    NONE("NONE")
}
