package com.project.vivareal.core.common.events

/** A listing was added to the user's favourites (posted on the EventBus so every tab follows). */
data class PropertySavedEvent(val listingId: String)
