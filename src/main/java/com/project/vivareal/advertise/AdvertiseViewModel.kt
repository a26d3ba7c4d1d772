/*
 * Turns a UI action into the matching analytics call and passes along the user given at
 * construction, with one call for each AdvertiseEventType value.
 */
package com.project.vivareal.advertise

import androidx.lifecycle.ViewModel
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.pojos.User

class AdvertiseViewModel(
    val analyticsManager: IAnalyticsManager,
    val user: User
) : ViewModel() {

    fun trackEvent(type: AdvertiseEventType) {
        when(type) {
            AdvertiseEventType.BROWSER -> analyticsManager.sendAdvertiseButtonClicked(user)
            AdvertiseEventType.PHONE -> analyticsManager.sendAdvertisePhoneClicked(user)
        }
    }

    enum class AdvertiseEventType {
        BROWSER,
        PHONE
    }
}
