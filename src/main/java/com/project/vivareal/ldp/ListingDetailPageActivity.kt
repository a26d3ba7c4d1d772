/*
 * Reads a listing id from the launching intent, asks the view model to fetch that listing, and
 * draws the library's detail page from the view model's state flow. The flow shows a spinner while
 * loading, an error screen whose retry fetches again, and on success the page content, plus the
 * rental scheduling button when enabled. The library's repository and providers are injected and
 * passed straight to the page. The activity result launcher is handed to the navigation provider
 * in onCreate, because registerForActivityResult must be called before the activity starts.
 */
package com.project.vivareal.ldp

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.repository.LDPRepository
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.project.daltanex.ldp.ui.RentalsSchedulerButton
import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.ldp.domain.mapper.ListingMapper.toLdpListing
import com.project.vivareal.ldp.ui.LdpErrorScreen
import com.project.vivareal.ldp.ui.ListingDetailPageScreenContent
import com.project.vivareal.ldp.ui.ListingDetailState
import com.project.vivareal.ldp.viewmodel.ListingDetailPageViewModel
import com.project.vivareal.pojos.Property
import com.project.vivareal.propertyDetails.InAppReview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts a listing's detail page, opened by the ldp-sdk and the legacy imovel links
 * (core/common/Navigation.navPDP, the result page): the listing id comes from "extra-listing-id",
 * the legacy property of "extra_bundle" or the link's last path segment.
 */
class ListingDetailPageActivity : ComponentActivity() {

    /**
     * The view model comes from Koin and is tied to this activity.
     */
    private val viewModel: ListingDetailPageViewModel by viewModel()
    private val repository: LDPRepository by inject()
    private val navigationProvider: LDPNavigationProvider by inject()
    private val composableResourceProvider: LDPComposableResourceProvider by inject()
    private val resourceProvider: LDPResourceProvider by inject()
    private val inAppReview: InAppReview by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no id from any source, the activity closes at once and draws nothing.
        val listingId = readListingId() ?: return finish()
        // The favourite flag from the intent is set before the fetch and is false when absent.
        viewModel.setFavorite(intent.getBooleanExtra(EXTRA_IS_FAVORITE, false))
        // Registered on every onCreate, recreation included, so the provider always holds a
        // launcher for the current activity.
        navigationProvider.setActivityResultLauncher(
            // A lead sent from the page comes back OK: the moment to ask for a store review.
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) inAppReview.showInAppReview(this)
            }
        )
        // Each creation of the activity, rotation included, calls fetchListing again.
        viewModel.fetchListing(listingId)
        setContent {
            // The provider is invoked as a composable wrapper around the whole screen.
            composableResourceProvider {
                // collectAsState recomposes the when below on every new state.
                val state by viewModel.listingState.collectAsState()
                when (val current = state) {
                    is ListingDetailState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    is ListingDetailState.Error -> LdpErrorScreen { viewModel.fetchListing(listingId) }
                    is ListingDetailState.Success -> {
                        // The mapping to the library's listing runs again only when the listing
                        // object changes, not on every recomposition.
                        val ldpListing = remember(current.listing) { current.listing.toLdpListing() }
                        // Page and button scroll as one column, so the button follows the page
                        // content rather than staying pinned.
                        Column(Modifier.verticalScroll(rememberScrollState())) {
                            // Advertiser info is hidden, while details and shortcuts are shown.
                            ListingDetailPageScreenContent(
                                ldpListing = ldpListing,
                                selectedBusinessType = viewModel.getSelectedBusinessType(),
                                repository = repository,
                                navigationProvider = navigationProvider,
                                composableResourceProvider = composableResourceProvider,
                                resourceProvider = resourceProvider,
                                mortgageConfig = viewModel.getMortgageConfig(),
                                showAdvertiserInfo = false,
                                showDetailInfo = true,
                                showShortcuts = true,
                                onMoreCharacteristicsClick = { title, amenities -> showAmenities(title, amenities) },
                            )
                            // Checked on each recomposition. The button receives the app's own
                            // listing, not the mapped one.
                            if (viewModel.isRentalScheduleEnabled()) {
                                RentalsSchedulerButton(
                                    modifier = Modifier.fillMaxWidth().padding(SpaceSize.medium),
                                    listing = current.listing
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /** All the amenities of one characteristics card, by name. */
    private fun showAmenities(title: Any, amenities: Any) {
        // Both parameters arrive untyped. The cast throws if amenities is not a List; entries that
        // are not LDPAmenityItem are dropped, and the rest are shown by their singular name.
        val names = (amenities as List<*>).filterIsInstance<LDPAmenityItem>().map { it.singular }
        // No item listener is set, so the list is only for reading.
        AlertDialog.Builder(this).setTitle(title.toString()).setItems(names.toTypedArray(), null).show()
    }

    @Suppress("DEPRECATION")
    private fun readListingId(): String? {
        // The direct id comes first, then the legacy property, then the link.
        intent.getStringExtra(EXTRA_LISTING_ID)?.let { return it }
        // On API 33 and above the typed getParcelable is used; below it the older untyped call is
        // used.
        val property = intent.getBundleExtra(EXTRA_BUNDLE)?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(EXTRA_PROPERTY, Property::class.java)
            else bundle.getParcelable(EXTRA_PROPERTY)
        }
        property?.propertyId?.let { return it }
        // Example: a link ending in /imovel/123 gives 123. A link whose last segment is imovel or
        // ldp-sdk itself gives null, and the activity finishes.
        return intent.data?.lastPathSegment?.takeIf { it != "imovel" && it != "ldp-sdk" }
    }

    companion object {
        /**
         * Keys that callers use when building the intent for this activity.
         */
        const val EXTRA_LISTING_ID = "extra-listing-id"
        const val EXTRA_IS_FAVORITE = "extra-listing-isfavorite"
        const val EXTRA_BUNDLE = "extra_bundle"
        const val EXTRA_PROPERTY = "extra_property"
    }
}
