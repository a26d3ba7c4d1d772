/*
 * Sort orders a search filter can request; each value string equals its constant's name.
 */
package com.jalderex.madmetrics.model

enum class SortType(val value: String) {
    DEFAULT("DEFAULT"),
    HIGHEST_AREA("HIGHEST_AREA"),
    HIGHEST_PRICE("HIGHEST_PRICE"),
    LATEST_DATE("LATEST_DATE"),
    LOWEST_AREA("LOWEST_AREA"),
    LOWEST_PRICE("LOWEST_PRICE")
}
