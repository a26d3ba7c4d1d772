/*
 * Two helpers for the listing detail library's tests. One records navigation calls as short
 * strings instead of opening screens, and the other draws host-supplied composables as plain Text
 * or as nothing. Tests read the recorded list to see which buttons were pressed, and search the
 * rendered text to see which tabs were offered.
 */
package com.brimeria.ldp.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.priceinfo.Stamp
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider

/** Records where the library's buttons lead. */
class RecordingNavigation : LDPNavigationProvider {
    /**
     * Each entry has the form "<action>:<listing id>", with the index appended for openImage, in
     * the order the calls arrive.
     */
    val calls = mutableListOf<String>()
    override fun openImage(context: Context, listing: LDPListing, index: Int) { calls += "image:${listing.id}:$index" }
    override fun navigateToExplore(context: Context, listing: LDPListing) { calls += "explore:${listing.id}" }
    override fun navigateToAddressRequest(context: Context, listing: LDPListing) { calls += "address:${listing.id}" }
    override fun navigateToEvaluateService(context: Context, listing: LDPListing) { calls += "evaluate:${listing.id}" }
    override fun navigateToReport(context: Context, listingId: String) { calls += "report:$listingId" }
    /**
     * The launcher and listing-viewed callbacks record nothing.
     */
    override fun setActivityResultLauncher(launcher: ActivityResultLauncher<Intent>) {}
    override fun onListingViewed(context: Context, ldpListing: LDPListing) {}
}

/** Host parts drawn plainly: tabs as their labels followed by the selected (or first) tab. */
class PlainComposables : LDPComposableResourceProvider {
    @Composable override fun StampBadge(stamp: Stamp, textStyle: TextStyle) { Text(stamp.label) }
    /**
     * Wrapper providers only run their content, so the wrapped UI still renders.
     */
    @Composable override fun ContentWrapper(content: @Composable () -> Unit) = content()
    @Composable override fun Label(text: String) { Text(text) }
    @Composable override fun ProvideResources(content: @Composable () -> Unit) = content()
    @Composable override fun invoke(content: @Composable () -> Unit) = content()
    /**
     * Header, footer, video, map and street-view content draw nothing, keeping those views out of
     * the tree.
     */
    @Composable override fun ListingHeader(listing: LDPListing) {}
    @Composable override fun ListingFooter(listingId: String) {}
    @Composable override fun VideoPlayer(url: String) {}
    @Composable override fun MapContent(listing: LDPListing) {}
    @Composable override fun StreetViewContent(listing: LDPListing) {}
    @Composable
    override fun Tabs(tabs: Map<String, @Composable () -> Unit>, selectedTab: String?, photosListSize: Int, listingId: String) {
        Column {
            // Prints every label before any content, then runs the selected tab's content. A null
            // or unknown selectedTab falls back to the first tab, and an empty map makes first()
            // throw.
            tabs.keys.forEach { Text("tab:$it") }
            (tabs[selectedTab] ?: tabs.values.first()).invoke()
        }
    }
}
