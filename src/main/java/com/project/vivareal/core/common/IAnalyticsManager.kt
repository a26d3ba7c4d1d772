package com.project.vivareal.core.common

import android.content.Context
import com.project.vivareal.pojos.User

/** The legacy analytics calls the screens make through Koin. */
interface IAnalyticsManager {
    /** The id the install's events are reported under. */
    fun getCuid(context: Context): String
    /**
     * Reports the user's answer to a permission request: the permission and whether it was
     * granted.
     */
    fun trackPermission(permission: String, granted: Boolean)
    fun accountScreenOpened(screenSource: String?)
    fun loginSuccess()
    fun openNotification()
    fun sendAdvertiseButtonClicked(user: User)
    fun sendAdvertisePhoneClicked(user: User)
    fun sendInAppMessaging(displayType: String, data: Map<String, String>)
}
