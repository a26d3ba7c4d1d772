/*
 * Reads the listing passed by createIntent and resolves the navigation and composable resource
 * providers from Koin. It then shows GalleryTabListContent inside LDPTheme with the requested tab
 * and street-view flag. The companion's extra keys tie createIntent to onCreate, so both must use
 * the same ones. Without a listing the activity finishes at once; the back action also finishes
 * it.
 */
package com.brimeria.ldp

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.theme.LDPTheme
import org.koin.java.KoinJavaComponent
import unnamed.GalleryTabListContent

/** The listing's gallery: photos, video, map and street view in tabs. */
class GalleryTabListActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() returns Unit, so this ends the activity and leaves onCreate before any Koin
        // lookup or setContent when the listing extra is missing.
        val listing = readListing() ?: return finish()
        // Looked up once per onCreate; the content lambda captures these instances.
        val navigationProvider: LDPNavigationProvider = KoinJavaComponent.get(LDPNavigationProvider::class.java)
        val composableResourceProvider: LDPComposableResourceProvider =
            KoinJavaComponent.get(LDPComposableResourceProvider::class.java)
        setContent {
            LDPTheme {
                // The tab and the street-view flag are read from intent inside the content lambda;
                // missing extras give a null tab and false.
                GalleryTabListContent(
                    listing = listing,
                    showStreetView = intent.getBooleanExtra(EXTRA_SHOW_STREET_VIEW, false),
                    selectedTab = intent.getStringExtra(EXTRA_SELECTED_TAB),
                    navigationProvider = navigationProvider,
                    composableResourceProvider = composableResourceProvider,
                    onBackClick = ::finish,
                )
            }
        }
    }

    /**
     * API 33 added the typed getParcelableExtra; older versions use the untyped call, which is
     * deprecated.
     */
    @Suppress("DEPRECATION")
    private fun readListing(): LDPListing? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(EXTRA_LISTING, LDPListing::class.java)
        else intent.getParcelableExtra(EXTRA_LISTING)

    companion object {
        // Keys shared by createIntent and onCreate.
        const val EXTRA_LISTING = "ldp_listing"
        const val EXTRA_SELECTED_TAB = "ldp_selected_tab"
        const val EXTRA_SHOW_STREET_VIEW = "ldp_show_street_view"

        /** Opens the gallery of [listing] on the tab labelled [deeplinkActionType] (photos when null). */
        fun createIntent(
            context: Context,
            listing: LDPListing,
            deeplinkActionType: String?,
            showStreetView: Boolean,
        ): Intent = Intent(context, GalleryTabListActivity::class.java)
            .putExtra(EXTRA_LISTING, listing)
            .putExtra(EXTRA_SELECTED_TAB, deeplinkActionType)
            .putExtra(EXTRA_SHOW_STREET_VIEW, showStreetView)
    }
}
