/*
 * Tells the scheduler whether the host's user is signed in.
 */
package com.jalderex.rentalsscheduler.domain

interface UserPreferencesRepository {
    fun isLogged(): Boolean
}
