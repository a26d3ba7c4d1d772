/*
 * Declares the navigation callbacks the library calls into. Every method except
 * setActivityResultLauncher receives a Context, and most also receive the listing.
 */
package com.brimeria.ldp.ui.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.brimeria.ldp.entity.listing.LDPListing

/** Where the library's buttons lead; the host app opens its screens. */
interface LDPNavigationProvider {
    fun openImage(context: Context, listing: LDPListing, index: Int)
    fun navigateToExplore(context: Context, listing: LDPListing)
    fun navigateToAddressRequest(context: Context, listing: LDPListing)
    fun navigateToEvaluateService(context: Context, listing: LDPListing)
    fun navigateToReport(context: Context, listingId: String)
    /**
     * The library passes in a launcher; what the host starts with it is up to the implementation.
     */
    fun setActivityResultLauncher(launcher: ActivityResultLauncher<Intent>)
    fun onListingViewed(context: Context, ldpListing: LDPListing)
}
