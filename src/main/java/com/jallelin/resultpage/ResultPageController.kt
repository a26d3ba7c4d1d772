/*
 * Holds the result page's state as Compose snapshot state, so composables reading it recompose
 * when it changes. reload resets everything and calls loadNextPage. loadNextPage launches at most
 * one job in scope, asks for page currentPage + 1 and appends its highlights and then its
 * listings. A failure shows the full error screen only while nothing is loaded, and otherwise only
 * sets pageError.
 */
package com.jallelin.resultpage

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.jallelin.resultpage.domain.BusinessType
import com.jallelin.resultpage.domain.FilterSelection
import com.jallelin.resultpage.repository.AnalyticsListingsRepository
import com.jallelin.resultpage.repository.ListingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The pages loaded so far and what the result page shows; loads the next page on demand. */
class ResultPageController<T>(
    private val listingsRepository: ListingsRepository<T>,
    private val analyticsListingsRepository: AnalyticsListingsRepository<T>,
    private val scope: CoroutineScope,
    businessType: BusinessType
) {
    /**
     * What the whole page shows; a failure of a later page does not change it.
     */
    sealed class Status {
        object Loading : Status()
        object Content : Status()
        object Empty : Status()
        data class Error(val isNetwork: Boolean) : Status()
    }

    val listings = mutableStateListOf<T>()
    var status by mutableStateOf<Status>(Status.Loading)
        private set
    var totalCount by mutableStateOf(0)
        private set
    var businessType by mutableStateOf(businessType)
        private set
    var filterSelection by mutableStateOf(FilterSelection(emptyList(), emptyList()))
        private set
    var favoriteIds by mutableStateOf(emptySet<String>())
    /**
     * True when a later page failed while earlier rows stay shown; the next load attempt clears
     * it.
     */
    var pageError by mutableStateOf(false)
        private set
    /**
     * The last page loaded successfully, or 0 before any.
     */
    var currentPage = 0
        private set
    /**
     * The search URL that reload reuses by default; null is passed through to the repository as
     * is.
     */
    private var url: String? = null
    private var job: Job? = null

    /**
     * True before the first page, then while fewer listings are loaded than totalCount. With 45 in
     * all, 40 loaded gives true and 45 gives false.
     */
    val hasMore get() = currentPage == 0 || listings.size < totalCount

    /** Starts again from page 1, with another search URL when given. */
    fun reload(url: String? = this.url) {
        // Drops the old job so the isActive guard in loadNextPage does not block the new first
        // page.
        job?.cancel()
        job = null
        this.url = url
        listings.clear()
        currentPage = 0
        totalCount = 0
        pageError = false
        status = Status.Loading
        loadNextPage()
    }

    fun loadNextPage() {
        // Repeated calls, for example from scrolling, are ignored while a page is loading or when
        // nothing more is expected.
        if (job?.isActive == true || !hasMore) return
        pageError = false
        // currentPage advances only on success, so after a failure the next call asks for the same
        // page again.
        val page = currentPage + 1
        job = scope.launch {
            when (val result = listingsRepository.load(page, null, url)) {
                is ResultWrapper.Success<*> -> {
                    // Assumes the repository returns pages of T.
                    @Suppress("UNCHECKED_CAST")
                    val data = (result as ResultWrapper.Success<T>).value
                    currentPage = page
                    // A page with nothing in it ends the paging even if the count promised more.
                    totalCount = if (data.resultListings.listings.isEmpty() && data.resultListings.highlights.isEmpty()) listings.size else data.totalCount
                    businessType = data.businessType
                    filterSelection = data.filterSelection
                    // Merges the page's favourite ids with those already known instead of
                    // replacing them.
                    favoriteIds = favoriteIds + data.favoriteIds
                    listings.addAll(data.resultListings.highlights + data.resultListings.listings)
                    // Empty only when no page so far had any listing.
                    status = if (listings.isEmpty()) Status.Empty else Status.Content
                    // size is the number loaded across all pages.
                    analyticsListingsRepository.sendLoadEvent(data.resultListings, listings.size, totalCount)
                }
                is ResultWrapper.NetworkError -> failed(true)
                is ResultWrapper.GenericError -> failed(false)
            }
        }
    }

    private fun failed(isNetwork: Boolean) {
        // Keeps the loaded rows on screen and flags only the failed page.
        if (listings.isEmpty()) status = Status.Error(isNetwork) else pageError = true
    }
}
