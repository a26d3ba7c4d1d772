package com.project.vivareal.core.analytics.enums

import com.jalderex.madmetrics.model.consumers.model.ContentGroup

/** The content group a screen view belongs to. */
enum class Group(val contentGroup: ContentGroup) {
    /**
     * Each constant wraps the library's content group of the same name.
     */
    DETAIL(ContentGroup.DETAIL),
    DISCOVER(ContentGroup.DISCOVER),
    SEARCH(ContentGroup.SEARCH)
}
