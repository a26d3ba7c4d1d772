/*
 * Runs the phone-contact flow for a listing: it shows the privacy consent dialog and, on
 * acceptance, sends a phone lead through the view model and opens the dialer with the listing's
 * primary phone. Any other dialog result does nothing.
 */
package com.project.vivareal.core.lead

import android.content.Context
import com.brimeria.lead.entity.LeadBusinessType
import com.project.vivareal.commons.model.ListingInfo
import com.project.vivareal.core.R
import com.project.vivareal.core.ext.dialPhoneNumber
import com.project.vivareal.core.managers.PrivacyTermConsentManager

class PhoneLeadManager(private val viewModel: PhoneLeadViewModel,
                       private val privacyTermConsentManager: PrivacyTermConsentManager) {

    // The phone lead is sent only once; the dialer opens on every acceptance
    private var leadSent = false

    fun phoneLeadFlow(context: Context, listingInfo: ListingInfo, leadBusinessType: LeadBusinessType) {
        val phoneNumber = listingInfo.primaryPhone.orEmpty()
        val positiveButtonText = R.string.ok
        val negativeButtonText = R.string.cancel
        privacyTermConsentManager.showUserConsentDialog(context, positiveButtonText, negativeButtonText) { result ->
            when (result) {
                PrivacyTermConsentManager.UserConsentDialogResult.ACCEPTED -> {
                    // The flag lives on this instance, so a new manager sends the lead again, and
                    // the flag is set without waiting for the send to finish.
                    if (!leadSent) {
                        viewModel.sendPhoneLead(listingInfo, leadBusinessType)
                        leadSent = true
                    }
                    context.dialPhoneNumber(phoneNumber)
                }
                else -> {}
            }
        }
    }
}
