/*
 * Turns the notification's listing and the last saved lead form into an email lead and sends it
 * without opening the app. The lead is built on the main thread and the send runs on the io
 * scheduler. goAsync keeps the receiver alive until the success or failure toast is shown and
 * finish is called.
 */
package com.project.vivareal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.jalderex.core.domain.entity.lead.Lead
import com.jalderex.core.domain.entity.lead.Phone
import com.jalderex.core.domain.entity.lead.PrivacyTermsOptIn
import com.jalderex.core.domain.interactor.events.SendLeadInteractor
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.lead.ext.toContractTypeName
import com.project.vivareal.lead.toLeadBusinessTypeOrSale
import com.project.vivareal.pojos.Property
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/**
 * The push notification's quick-lead action: sends the contact data the user last sent (kept for
 * one-click leads) to the advertiser of the notification's listing.
 */
class EmailLeadSenderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val property = intent.getParcelableExtra<Property>("Property")
        // Returns silently when the extra is missing or its id isn't numeric, because the lead
        // needs a Long listing id.
        val listingId = property?.propertyId?.toLongOrNull() ?: return
        val app = VivaApplication.getInstance()
        val saved = app.getSystemPreferences().loadLead()
        // The phone is kept as typed: its first two digits are the area code.
        val digits = saved.phone.orEmpty().filter { it.isDigit() }
        // Example phone: a saved "(11) 98765-4321" gives the digits "11987654321", which become
        // area code 11 and number 987654321. Two digits or fewer give no phone.
        val lead = Lead(
            listingId = listingId,
            origin = ORIGIN,
            // The backend's name of the listing's business: "RENT" for a rental, "SELL" otherwise.
            transactionType = property.businessType.orEmpty().toLeadBusinessTypeOrSale().toContractTypeName(),
            moreInfoOptIn = saved.moreInfoOptIn,
            leadType = "EMAIL",
            name = saved.name,
            email = saved.email,
            message = saved.message,
            phone = if (digits.length > 2) Phone(digits.take(2).toLong(), digits.drop(2).toLong()) else null,
            privacyTermsOptIn = PrivacyTermsOptIn(true)
        )
        // goAsync lets onReceive return while the send is still pending. Both branches must call
        // finish, or the system keeps treating the broadcast as running.
        val pending = goAsync()
        KoinJavaComponent.get<SendLeadInteractor>(SendLeadInteractor::class.java)
            .executeLegacy(lead, app.getAnalyticsManager().getCuid(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(context, R.string.push_lead_sent, Toast.LENGTH_SHORT).show()
                pending?.finish()
            }, {
                // The failure is recorded before the toast, and this branch also finishes the
                // pending result.
                ErrorHandler.recordException(it)
                Toast.makeText(context, R.string.push_lead_failed, Toast.LENGTH_SHORT).show()
                pending?.finish()
            })
    }

    private companion object {
        const val ORIGIN = "PUSH_NOTIFICATION"
    }
}
