package com.brimeria.lead.repository

import com.brimeria.lead.entity.LeadListing
import com.brimeria.lead.entity.LeadParams

/** Reports sent leads to the host app's analytics. */
interface LeadAnalyticsRepository {
    fun trackLead(leadParams: LeadParams)

    /**
     * Like trackLead, but also given the listing the lead was for.
     */
    fun trackListingLead(leadParams: LeadParams, leadListing: LeadListing)
}
