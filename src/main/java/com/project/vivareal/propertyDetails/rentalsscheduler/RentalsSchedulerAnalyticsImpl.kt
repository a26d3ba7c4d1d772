/*
 * Implements the scheduler's analytics interface by writing each step to the Android log under one
 * tag, with a step name and the listing id.
 */
package com.project.vivareal.propertyDetails.rentalsscheduler

import android.util.Log
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics

/** Logs the rentals scheduler's steps (the analytics events have no scheduling actions yet). */
class RentalsSchedulerAnalyticsImpl : RentalsSchedulerAnalytics {
    override fun onSelectDateScreenShown(listingId: String) = log("select_date_shown", listingId)

    override fun onScheduleSent(listingId: String) = log("schedule_sent", listingId)

    override fun onScheduleCanceled(listingId: String) = log("schedule_canceled", listingId)

    /**
     * Every event goes through here, so the tag and the line format change in one place.
     */
    private fun log(step: String, listingId: String) {
        Log.i("RentalsScheduler", "$step listing=$listingId")
    }
}
