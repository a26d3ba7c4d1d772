package com.project.vivareal.core.events

/** A listing was removed from the user's favourites (posted on the EventBus so every tab follows). */
data class PropertyRemovedEvent(val listingId: String)
