package com.project.vivareal.listener

/** Told when the user logs out. */
interface UserManagerListener {
    /**
     * Called when the user chooses to log out; nothing is passed.
     */
    fun onLogoutClicked()
}
