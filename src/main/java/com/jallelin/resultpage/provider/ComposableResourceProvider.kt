package com.jallelin.resultpage.provider

import android.content.Context
import androidx.compose.runtime.Composable

/** What the host app gives the result page: its listing card and what a tap, a heart or a new search do. */
interface ComposableResourceProvider<T> {
    /**
     * Used as the list key, so it must be unique and stable across all loaded pages.
     */
    fun listingId(listing: T): String

    @Composable
    fun ListingCard(listing: T, isFavorite: Boolean, onFavoriteClick: (Boolean) -> Unit, onClick: () -> Unit)

    /**
     * position is 1-based; the counts are those held at the time of the tap.
     */
    fun onListingClick(context: Context, listing: T, isFavorite: Boolean, position: Int, currentPage: Int, totalResultsLoadedOnScreen: Int, totalListings: Int)

    /** Marks or un-marks a favourite; true when it was done. */
    suspend fun setFavorite(context: Context, listing: T, favorite: Boolean): Boolean

    fun onNewSearch(context: Context)
}
