/*
 * Analytics events for the location autocomplete. One records the suggestions shown for a typed
 * term, the other the suggestion picked. Both use page category NONE and version 1.
 */
package com.jalderex.madmetrics.events.consumers.search

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/** The location suggestions shown for a typed term. */
class AutocompleteRenderedEvent(
    private val screen: String,
    private val term: String?,
    private val suggestions: List<String>
) : Event() {
    override val pageCategory = PageCategory.NONE
    override val eventName = "AutocompleteRendered"
    override val actionType = "VIEW"
    override val version = EventVersion(1)
    override val extraData: Map<String, Any?>? = null

    /**
     * term may be null and is sent as is. suggestionsCount is derived from the list; for example,
     * three suggestions give 3.
     */
    override fun toProperties(): Map<String, Any?> = mapOf(
        "screen" to screen,
        "term" to term,
        "suggestions" to suggestions,
        "suggestionsCount" to suggestions.size
    )
}

/** A location suggestion chosen for a typed term. */
class AutocompleteClickedEvent(
    private val screen: String,
    private val term: String?,
    private val suggestion: String,
    private val suggestionType: String,
    private val locationId: String?
) : Event() {
    override val pageCategory = PageCategory.NONE
    override val eventName = "AutocompleteClicked"
    override val actionType = "CLICK"
    override val version = EventVersion(1)
    override val extraData: Map<String, Any?>? = null

    /**
     * Keys here are camelCase, unlike the snake_case keys of the marketplace events. locationId
     * may be null.
     */
    override fun toProperties(): Map<String, Any?> = mapOf(
        "screen" to screen,
        "term" to term,
        "suggestion" to suggestion,
        "suggestionType" to suggestionType,
        "locationId" to locationId
    )
}
