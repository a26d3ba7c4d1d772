package com.project.vivareal.core.analytics.enums

import com.jalderex.madmetrics.model.consumers.model.ContentGroup

/** The content group of a screen view. */
enum class Group(val contentGroup: ContentGroup) {
    DETAIL(ContentGroup.DETAIL),
    DISCOVER(ContentGroup.DISCOVER),
    SEARCH(ContentGroup.SEARCH)
}
