package com.jalderex.core.domain.interactor.account

import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.account.response.UserResponse

/** The profile cached on the device, or null when none is stored; never calls the server. */
class LocalUserProfileInteractor(private val accountLocalRepository: AccountLocalRepository) {

    /**
     * Reads the stored value on each call; nothing is held in this class.
     */
    fun execute(): UserResponse? = accountLocalRepository.user
}
