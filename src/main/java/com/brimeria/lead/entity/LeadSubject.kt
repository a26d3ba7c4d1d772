package com.brimeria.lead.entity

/** The part of a screen a lead was asked from. */
enum class LeadSubject {
    /**
     * Optional on LeadParams, where null means no subject was given.
     */
    MAP,
    GALLERY,
    FULL_ADDRESS_ON_MAP,
    POST_LEAD,
    ADVERTISER_INFO,
    BOTTOM_BAR,
    TRANSACTION_INPUT,
    RESULT_PAGE_LISTING_CARD,
    RESULT_PAGE_FIXED_TOP_LISTING_CARD,
    LISTING_DETAIL_PAGE_FIXED_TOP_LISTING_CARD
}
