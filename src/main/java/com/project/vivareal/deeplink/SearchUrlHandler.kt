package com.project.vivareal.deeplink

import android.net.Uri
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.interactor.filters.GetFilterParamsFromUrlInteractor
import com.project.vivareal.core.common.events.DeepLinkedFilterErrorEvent
import com.project.vivareal.pojos.DeepLinkedFilter
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Turns a deep-linked search URL into the current filters (saved by the interactor), then posts
 * the sticky DeepLinkedFilter of its first location, or DeepLinkedFilterErrorEvent when the link
 * can't be read, on the main thread.
 */
class SearchUrlHandler(private val getFilterParamsFromUrlInteractor: GetFilterParamsFromUrlInteractor) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope. Main makes the post happen
     * on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun handleUrl(uri: Uri) {
        scope.launch {
            // Any failure, in reading the URL or in mapping, becomes the error event.
            val event = runCatching { getFilterParamsFromUrlInteractor.execute(uri.toString()) }
                .map { it.toDeepLinkedFilter() }
                .getOrElse { DeepLinkedFilterErrorEvent() }
            // Sticky, so a subscriber that registers later still receives the last event.
            EventBus.getDefault().postSticky(event)
        }
    }

    private fun FilterParams.toDeepLinkedFilter(): DeepLinkedFilter {
        // Only the first suggestion is used. The id prefers the metadata's "addressLocationId",
        // then refId. No suggestions gives all fields null.
        val location = suggestions.firstOrNull()
        return DeepLinkedFilter(
            locationId = location?.metadata?.get("addressLocationId") ?: location?.refId,
            latitude = location?.point?.lat,
            longitude = location?.point?.lon,
            name = location?.title
        )
    }
}
