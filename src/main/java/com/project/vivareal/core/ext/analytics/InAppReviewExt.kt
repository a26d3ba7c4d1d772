package com.project.vivareal.core.ext.analytics

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.project.vivareal.analytics.Analytics

/** The Play in-app review flow ran to its end on the listing page (the store decides whether a prompt showed). */
fun Analytics.sendInAppFlowEvent() = trackEvent(InAppReviewFlowEvent())

/**
 * No fields beyond name, page, action and version: extraData is null and toProperties is empty, so
 * every send reports the same payload.
 */
private class InAppReviewFlowEvent : Event() {
    override val pageCategory = PageCategory.LISTING_DETAIL_PAGE
    override val eventName = "InAppReviewFlowCompleted"
    override val actionType = "VIEW"
    override val version = EventVersion(1)
    override val extraData: Map<String, Any?>? = null

    override fun toProperties(): Map<String, Any?> = emptyMap()
}
