/*
 * Reports a click on the map's search control as a version 2 CLICK event whose page category comes
 * from the caller.
 */
package com.jalderex.madmetrics.events.consumers.map

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Action

class MapSearchClickedEvent(
    override val pageCategory: PageCategory,
    private val action: Action,
    private val viewport: List<Any> = emptyList()
) : Event() {

    override val version: EventVersion = EventVersion(2)

    override val eventName = "MapSearchClicked"

    override val actionType: String = "CLICK"

    /**
     * The viewport list is sent as given under "viewport". When the caller omits it, the default
     * empty list is sent and the key is still present.
     */
    override fun toProperties(): Map<String, Any> = mapOf(
            "action" to action.value,
            "viewport" to viewport
        )

    override val extraData: Map<String, Any>? = null
}
