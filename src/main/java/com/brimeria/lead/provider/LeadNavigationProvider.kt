package com.brimeria.lead.provider

/** The host app's navigation for the lead library (registered by Lead.init). */
interface LeadNavigationProvider
