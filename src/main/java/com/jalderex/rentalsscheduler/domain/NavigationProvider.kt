package com.jalderex.rentalsscheduler.domain

import android.content.Context

/** The host's screens the rentals scheduler opens. */
interface NavigationProvider {
    fun openPolicy(context: Context)

    fun openTerms(context: Context)

    /**
     * Called when a user who is not signed in taps the schedule button.
     */
    fun requestUserLogin(context: Context)
}
