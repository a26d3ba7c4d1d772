/*
 * Declares composable slots that the host implements and the library calls while drawing listing
 * screens. Some are wrappers that take a content lambda; the others draw badges, the header, the
 * footer, video, map and street view.
 */
package com.brimeria.ldp.ui.provider

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.priceinfo.Stamp

/** Parts of the page the host app draws (its theme, header, footer, badges, gallery contents). */
interface LDPComposableResourceProvider {
    @Composable
    fun StampBadge(stamp: Stamp, textStyle: TextStyle)

    @Composable
    fun ContentWrapper(content: @Composable () -> Unit)

    @Composable
    fun Label(text: String)

    @Composable
    fun ProvideResources(content: @Composable () -> Unit)

    @Composable
    operator fun invoke(content: @Composable () -> Unit)

    @Composable
    fun ListingHeader(listing: LDPListing)

    @Composable
    fun ListingFooter(listingId: String)

    @Composable
    fun VideoPlayer(url: String)

    @Composable
    fun MapContent(listing: LDPListing)

    @Composable
    fun StreetViewContent(listing: LDPListing)

    /**
     * tabs holds one composable per tab, keyed by string. selectedTab may be null, since
     * GalleryTabListActivity reads it from an optional extra.
     */
    @Composable
    fun Tabs(tabs: Map<String, @Composable () -> Unit>, selectedTab: String?, photosListSize: Int, listingId: String)
}
