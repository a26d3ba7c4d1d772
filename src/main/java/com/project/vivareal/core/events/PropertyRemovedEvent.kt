package com.project.vivareal.core.events

import com.project.vivareal.pojos.Property

/** A listing was removed from the favourites (sticky EventBus event). */
data class PropertyRemovedEvent(val property: Property)
