package com.brimeria.lead.entity

/** The screen a lead was sent from. */
enum class LeadScreenSource {
    LISTING_DETAIL_PAGE,
    RESULT_PAGE,
    GALLERY_PAGE,
    /**
     * NONE covers leads sent from none of the listed screens.
     */
    NONE
}
