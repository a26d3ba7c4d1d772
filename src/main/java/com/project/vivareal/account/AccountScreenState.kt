package com.project.vivareal.account

/** What the account screen shows while the user logs out. */
sealed class AccountScreenState {
    object Idle : AccountScreenState()
    /**
     * Only Progress carries data; the other states are single outcomes.
     */
    data class Progress(val isLoading: Boolean) : AccountScreenState()
    object LogOut : AccountScreenState()
    object LogOutError : AccountScreenState()
}
