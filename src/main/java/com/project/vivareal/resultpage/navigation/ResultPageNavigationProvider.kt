package com.project.vivareal.resultpage.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jallelin.resultpage.domain.DeduplicationData
import com.jallelin.resultpage.provider.NavigationProvider
import com.project.vivareal.core.mainlist.MainListFragment
import com.project.vivareal.ldp.ListingDetailPageActivity

/** Opens the listing detail page and the filters by their deep links, as core/common/Navigation does. */
class ResultPageNavigationProvider : NavigationProvider {

    /**
     * Opened by deep link, so whichever activity handles LDP_SDK_URI receives these extras.
     */
    fun openListing(context: Context, listingId: String, isFavorite: Boolean) =
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(LDP_SDK_URI)).apply {
                putExtra("screenSource", SCREEN_SOURCE)
                putExtra(ListingDetailPageActivity.EXTRA_LISTING_ID, listingId)
                putExtra(ListingDetailPageActivity.EXTRA_IS_FAVORITE, isFavorite)
                // Starting an activity from a non-activity context requires a new task, or Android
                // throws.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )

    /** In the home, through its own filter entry, whose result reloads the result tab. */
    fun openFilters(context: Context) =
        (context as? MainListFragment.MainListFragmentListeners)?.onFilterClicked("newSearch") ?: context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(FILTERS_URI)).apply {
                putExtra("screenSource", SCREEN_SOURCE)
                putExtra("buttonSource", "newSearch")
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )

    /** The duplicates of a listing are a result page of their own, opened on its first copy. */
    override fun openDuplicates(context: Context, data: DeduplicationData) =
        openListing(context, data.refListingId, false)

    companion object {
        // Intents resolve only to activities that declare these URIs. Changing one breaks its
        // screen.
        const val LDP_SDK_URI = "daltanex://daltanex.com.br/ldp-sdk/"
        const val FILTERS_URI = "daltanex://daltanex.com.br/filters-act"
        const val SCREEN_SOURCE = "RESULT_PAGE"
    }
}
