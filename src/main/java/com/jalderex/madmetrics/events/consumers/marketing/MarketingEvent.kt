package com.jalderex.madmetrics.events.consumers.marketing

/** A marketing (GA-style) event: its name and parameters. */
interface MarketingEvent {
    val name: String
    /**
     * Values are nullable, so a parameter may be present with null.
     */
    val parameters: Map<String, Any?>
}
