/*
 * Implements the listing detail screen's navigation hooks: each handler records an analytics event
 * where needed, then opens a screen, a custom tab or the lead form. The constructor dependencies
 * supply the saved filter's business type, remote config flags and analytics. The lead form needs
 * an ActivityResultLauncher, which the host must pass through setActivityResultLauncher before
 * navigateToAddressRequest is called. Until then that request records its click but opens nothing.
 */
package com.project.vivareal.ldp.providers

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.LeadSubject
import com.jalderex.madmetrics.model.consumers.MapSubject
import com.brimeria.ldp.GalleryTabListActivity
import com.brimeria.ldp.entity.enum_.GalleryItemTab
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.lead.model.LeadType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.commons.model.ListingInfo
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.launchInCustomTab
import com.project.vivareal.ldp.domain.mapper.toListingInfo
import com.project.vivareal.ldp.ext.openListingPhoto
import com.project.vivareal.ldp.ext.trackLeadClick
import com.project.vivareal.ldp.ext.trackMapClick
import com.project.vivareal.pojos.Property
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider

class LDPNavigationProviderImpl(
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor,
    private val userController: UserController,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val analytics: Analytics
) : LDPNavigationProvider {

    /**
     * Read once, on first use, from the saved filter params, so later filter changes are not seen
     * by this instance. Null when no params or no business type are stored.
     */
    private val selectedBusinessType: String? by lazy {
        loadFilterParamsInteractor.execute()?.businessType
    }

    /**
     * Kept so that lead results go back to the host that registered the launcher; null until
     * setActivityResultLauncher is called.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun setActivityResultLauncher(launcher: ActivityResultLauncher<Intent>) {
        activityResultLauncher = launcher
    }

    override fun navigateToExplore(
        context: Context,
        ldpListing: LDPListing
    ) {
        // The map click is tracked before the activity starts, so it is recorded even if the
        // launch fails.
        analytics.trackMapClick(
            ldpListing.id,
            MapSubject.EXPLORE_LOCATION,
            Screen.DESCRIPTION,
            Action.OPEN,
            PageCategory.LISTING_DETAIL_PAGE
        )
        // Opens the gallery on its map tab, passing the tab's label text. Whether street view
        // shows comes from the cached remote config value, not from a fresh fetch.
        context.startActivity(
            GalleryTabListActivity.createIntent(
                context,
                ldpListing,
                context.getString(GalleryItemTab.MAP.value),
                remoteConfigProvider.cachedValues().getBoolean(RemoteConfigKeys.LDP_GALLERY_STREET_VIEW_ENABLED)
            )
        )
    }

    /**
     * Opens the report help page in a custom tab, with the listing id in its query.
     */
    override fun navigateToReport(context: Context, listingId: String) {
        "https://help-center.example/portal/s/reportar?listingid=$listingId".launchInCustomTab(context)
    }

    /**
     * The position is passed through unchanged to openListingPhoto.
     */
    override fun openImage(context: Context, ldpListing: LDPListing, index: Int) {
        context.openListingPhoto(ldpListing.toListingInfo(), index)
    }

    override fun navigateToAddressRequest(context: Context, ldpListing: LDPListing) {
        // The full-address click is tracked whether or not a launcher has been set.
        analytics.trackLeadClick(
            ldpListing.id,
            LeadSubject.FULL_ADDRESS,
            Action.OPEN,
            Screen.DESCRIPTION,
            PageCategory.LISTING_DETAIL_PAGE
        )
        // The lead flow needs the launcher to return its result, so without one no lead is sent.
        // The e-mail lead asking for the full address goes through the app's lead form.
        activityResultLauncher?.launch(
            Navigation.navLeadForm(
                property = Property(
                    propertyId = ldpListing.id,
                    listingType = ldpListing.listingType,
                    title = ldpListing.title,
                    latitude = ldpListing.address?.point?.lat ?: 0.0,
                    longitude = ldpListing.address?.point?.lon ?: 0.0
                ),
                screenSource = ScreenOption.LISTING_DETAIL_PAGE,
                leadSubject = LeadSubjectOption.FULL_ADDRESS_ON_MAP,
                leadType = LeadType.EMAIL.name
            )
        )
    }

    /**
     * The app has no screen to evaluate the advertiser's service, so the button leads nowhere.
     */
    override fun navigateToEvaluateService(context: Context, listing: LDPListing) {
    }

    override fun onListingViewed(context: Context, ldpListing: LDPListing) {

    }

    /**
     * Shadows the imported mapper by passing it the saved filter's business type, or "SALE" when
     * none is stored; openImage goes through this version.
     */
    private fun LDPListing.toListingInfo(): ListingInfo {
        return toListingInfo(selectedBusinessType ?: "SALE")
    }
}
