package com.jalderex.madmetrics.model.consumers.model

/** The content group of a screen view. */
enum class ContentGroup(val value: String) {
    /**
     * The value is lowercase, unlike the constant's name.
     */
    DETAIL("detail"),
    DISCOVER("discover"),
    SEARCH("search")
}
