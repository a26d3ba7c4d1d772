package com.project.vivareal.core.common.events

import com.project.vivareal.pojos.Property

/** A deep-linked filter could not be applied (sticky EventBus event). */
class DeepLinkedFilterErrorEvent

/** A share message is ready for a listing. */
data class ShareMessagePreparedEvent(val property: Property?, val message: String)
