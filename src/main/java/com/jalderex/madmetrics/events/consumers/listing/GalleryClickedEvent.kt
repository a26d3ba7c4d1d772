/*
 * Reports a click in a listing's photo gallery. Every constructor value is stored privately and
 * read only by toProperties, which pairs the current photo position with the total photo count for
 * the listing.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.GallerySubject

class GalleryClickedEvent(
    private val currentPhotoPosition: Int,
    private val listingId: String,
    private val photosCount: Int,
    private val subject: GallerySubject,
    private val action: Action,
    private val screen: Screen,
    override val pageCategory: PageCategory
) :
    Event() {

    override val eventName = "GalleryClicked"
    override val actionType = "CLICK"
    override val version = EventVersion(2)

    override val extraData: Map<String, Any?>?
        get() = null

    /**
     * Both integers pass through unchanged with no range check, so a position and count such as 3
     * and 10 come out exactly as given. The action, subject and screen are reduced to their value.
     */
    override fun toProperties(): Map<String, Any?> {
        return mapOf(
            "action" to action.value,
            "current_photo_position" to currentPhotoPosition,
            "listing_id" to listingId,
            "photos_count" to photosCount,
            "subject" to subject.value,
            "screen" to screen.value
        )
    }
}
