package com.jalderex.rentalsscheduler.domain

/** What the rentals scheduler reports to the host's analytics. */
interface RentalsSchedulerAnalytics {
    fun onSelectDateScreenShown(listingId: String)

    /**
     * Reported only after the backend has returned the new visit's id.
     */
    fun onScheduleSent(listingId: String)

    fun onScheduleCanceled(listingId: String)
}
