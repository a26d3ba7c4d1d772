package com.jalderex.madmetrics.events.consumers.marketplace

/** Where the mortgage entry point was shown. */
enum class MortgageScreen(val value: String) {
    /**
     * MortgageClickedEvent sends value, so only that spelling reaches tracking.
     */
    CARD_SUGESTION("CARD_SUGGESTION")
}
