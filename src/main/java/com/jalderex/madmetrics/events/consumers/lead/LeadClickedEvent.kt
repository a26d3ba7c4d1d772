/*
 * Describes a click on a lead as an event. The constructor values fill the fixed name, CLICK
 * action type and version 8. The user's contact details go into extraData, and toProperties builds
 * a flat map of the lead and listing values.
 */
package com.jalderex.madmetrics.events.consumers.lead

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.LeadIntent
import com.jalderex.madmetrics.model.consumers.LeadSubject
import com.jalderex.madmetrics.model.consumers.LeadType
import com.jalderex.madmetrics.model.consumers.Source

class LeadClickedEvent(
    val leadType: LeadType,
    val listingId: String,
    private val leadScreen: PageCategory,
    val leadIntent: LeadIntent,
    val leadId: String? = null,
    val userName: String = "",
    val userEmail: String = "",
    val userPhone: String = "",
    val userMessage: String = "",
    val leadSubject: LeadSubject? = null,
    val advertiserId: String? = null,
    val businessType: BusinessType? = null,
    val leadOptions: List<Any> = emptyList(),
    // Accepted but not stored; the "source" property is always sent as null
    source: Source? = null
) :
    Event() {
    /**
     * The screen passed as leadScreen serves twice: as this event's page category and, through its
     * value, as the "screen" property.
     */
    override val pageCategory = leadScreen
    override val actionType = "CLICK"
    override val eventName = "LeadClicked"
    override val version = EventVersion(8)

    /**
     * Being a getter, it builds a new map on each read. With the defaults, all four entries are
     * empty strings rather than missing keys.
     */
    override val extraData: MutableMap<String, Any?>
        get() {
            return mutableMapOf(
                "name" to userName,
                "email" to userEmail,
                "phone" to userPhone,
                "message" to userMessage
            )
        }

    override fun toProperties(): Map<String, Any?> {
        // A missing subject or business type becomes an empty string. A missing leadId or
        // advertiserId stays null in the map, so the two kinds of optional value come out
        // differently.
        val subject = leadSubject?.value ?: ""
        val businessTypeContext = businessType?.value ?: ""

        // options holds the list exactly as given, so the default yields an empty list, not null.
        return mapOf(
            "type" to leadType.value,
            "screen" to leadScreen.value,
            "intent" to leadIntent.value,
            "leadid" to leadId,
            "options" to leadOptions,
            "subject" to subject,
            "listing_id" to listingId,
            "advertiser_id" to advertiserId,
            "business_type_context" to businessTypeContext,
            "source" to null
        )
    }
}
