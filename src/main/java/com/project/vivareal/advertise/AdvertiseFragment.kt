/*
 * A tab screen with two ways to reach advertising: one button opens the advertiser web page in a
 * custom tab and the other opens the phone dialer. After the view is created, the click listeners
 * are attached, and each click runs its action and then asks the Koin-injected view model to log
 * the matching event. Opening the tab itself is reported separately, through the AnalyticsManager
 * singleton.
 */
package com.project.vivareal.advertise

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.ext.launchInCustomTab
import com.project.vivareal.core.ui.fragments.BaseFragment
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import org.koin.java.KoinJavaComponent

class AdvertiseFragment : BaseFragment(), MainTabListener {
    /**
     * Koin resolves the view model lazily, on first access, so the instance is fetched only when a
     * click first tracks an event.
     */
    val viewModel: AdvertiseViewModel by KoinJavaComponent.inject(AdvertiseViewModel::class.java)
    /**
     * Looked up in the current view on each access, so a recreated view gets its own buttons; null
     * while there is no view.
     */
    val phoneButton: Button? get() = view?.findViewById<Button>(R.id.btnPhone)
    val advertiseButton: Button? get() = view?.findViewById<Button>(R.id.btnAdvertise)

    override fun getLayout(): Int = R.layout.fragment_advertise

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Runs after super so the fragment's view is set for the button lookups.
        setupButtons()
    }

    fun setupButtons() {
        setupAdvertiseButton()
        setupPhoneButton()
    }

    fun openAdvertiserSite() {
        // Without a context no tab opens, but the BROWSER event on the next statement is still
        // tracked.
        context?.let {
            val urlAdvertise = it.getString(R.string.url_zap_advertiser)
            urlAdvertise.launchInCustomTab(it)
        }
        viewModel.trackEvent(AdvertiseViewModel.AdvertiseEventType.BROWSER)
    }

    override fun trackOpenFragmentEvent() {
        AnalyticsManager.getInstance().advertiseTabClicked()
    }

    fun dialPhone(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        viewModel.trackEvent(AdvertiseViewModel.AdvertiseEventType.PHONE)
    }

    fun setupAdvertiseButton() {
        advertiseButton?.setOnClickListener { onAdvertiseClick(it) }
    }

    fun onAdvertiseClick(view: View) {
        openAdvertiserSite()
    }

    fun setupPhoneButton() {
        // This reads a resource, so it needs the fragment to be attached, which holds when it runs
        // from onViewCreated.
        val phoneNumber = getString(R.string.label_advertise_phone)
        // Keep only the digits for the dialer
        val cleanPhoneNumber = phoneNumber.replace(Regex("\\D"), "")
        // The cleaned number is captured once, at setup, so every click dials that same value.
        phoneButton?.setOnClickListener { onPhoneClick(cleanPhoneNumber, it) }
    }

    fun onPhoneClick(cleanPhoneNumber: String, view: View) = dialPhone(cleanPhoneNumber)

}
