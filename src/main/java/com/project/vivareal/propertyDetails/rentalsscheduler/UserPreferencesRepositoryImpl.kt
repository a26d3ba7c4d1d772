/*
 * Answers the scheduler's sign-in question from the stored user profile, the same source
 * RentalsSchedulerRepositoryImpl uses for the lead id.
 */
package com.project.vivareal.propertyDetails.rentalsscheduler

import com.jalderex.core.domain.interactor.account.LocalUserProfileInteractor
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository

/** Signed in means a user profile is stored. */
class UserPreferencesRepositoryImpl(
    private val localUserProfileInteractor: LocalUserProfileInteractor
) : UserPreferencesRepository {
    override fun isLogged(): Boolean = localUserProfileInteractor.execute() != null
}
