package com.project.vivareal.lead.repository

import com.brimeria.lead.entity.LeadListing
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.repository.LeadAnalyticsRepository
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.lead.ext.sendGenerateLead
import com.project.vivareal.lead.ext.sendLeadClicked

/** A sent lead is reported as a lead click and, with its listing, as a generated lead. */
class LeadAnalyticsRepositoryImpl(private val analytics: Analytics) : LeadAnalyticsRepository {

    /**
     * Any failure sendLeadClicked passes to the lambda is recorded by the error handler, not
     * rethrown.
     */
    override fun trackLead(leadParams: LeadParams) =
        analytics.sendLeadClicked(leadParams) { ErrorHandler.recordException(it) }

    override fun trackListingLead(leadParams: LeadParams, leadListing: LeadListing) =
        analytics.sendGenerateLead(leadParams, leadListing)
}
