/*
 * Renders a results list driven entirely by a ResultPageController. The controller's status picks
 * one of four screens, and in the content screen the list watches its own scroll position to ask
 * the controller for further pages. The provider supplies everything that depends on the listing
 * type: ids for list keys, the card, favorite persistence, clicks and new-search navigation.
 * Because of this, the screen never inspects a T itself. Favorites are kept as an id set on the
 * controller and change only after the provider reports success.
 */
package com.jallelin.resultpage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jallelin.resultpage.ResultPageController
import com.jallelin.resultpage.ResultPageController.Status
import com.jallelin.resultpage.domain.ResultPageConfig
import com.jallelin.resultpage.provider.ComposableResourceProvider
import com.jallelin.resultpage.ui.compose.FilterSelectionStatus
import com.jallelin.resultpage.ui.theme.ResultPageTheme
import com.jallelin.resultpage.ui.theme.SpaceSize
import kotlinx.coroutines.launch

/**
 * This is how close to the end of the list the last visible item may come before the next page is
 * requested. For example, with 21 items (header plus 20 cards), reaching index 18 triggers a load.
 */
private const val PRELOAD_DISTANCE = 3

/** The header with its new-search entry, the cards and, near the end of the list, the next page; or the loading, empty and error screens. */
@Composable
fun <T> ResultPageScreen(
    controller: ResultPageController<T>,
    config: ResultPageConfig,
    provider: ComposableResourceProvider<T>
) = ResultPageTheme {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The status is bound to a val so the Error branch can read isNetwork through a smart cast.
    when (val status = controller.status) {
        Status.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("Carregando…") }
        // The empty and error screens share Message. Both offer a new search, and only the error
        // screen adds a retry, which reloads through the controller instead of fetching the next
        // page.
        Status.Empty -> Message(
            "Nenhum imóvel encontrado",
            "Tente mudar os filtros ou a localização da busca.",
            listOf(config.errorScreenConfig.newSearchAction to { provider.onNewSearch(context) })
        )
        is Status.Error -> Message(
            "Não foi possível carregar os imóveis",
            if (status.isNetwork) "Verifique sua conexão e tente novamente." else "Ocorreu um erro. Tente novamente.",
            listOf(
                config.errorScreenConfig.tryAgainAction to { controller.reload() },
                config.errorScreenConfig.newSearchAction to { provider.onNewSearch(context) }
            )
        )
        Status.Content -> {
            val state = rememberLazyListState()
            // The effect is keyed on state and controller, so the collector restarts if either is
            // replaced. snapshotFlow emits only when the last visible index changes, so each new
            // index reached near the end calls loadNextPage again. A list whose end is already on
            // screen asks at once.
            LaunchedEffect(state, controller) {
                snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
                    .collect { last -> if (last >= state.layoutInfo.totalItemsCount - PRELOAD_DISTANCE) controller.loadNextPage() }
            }
            LazyColumn(Modifier.fillMaxSize().testTag("results"), state = state, verticalArrangement = Arrangement.spacedBy(SpaceSize.mediumSpaceSize)) {
                // The header is always item 0, even when it draws nothing, so totalItemsCount is
                // one more than the number of cards.
                item {
                    if (config.isSearchResult) {
                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(Modifier.weight(1f)) { FilterSelectionStatus(controller.totalCount, controller.businessType, config.filterSelectionConfig) }
                                TextButton(onClick = { provider.onNewSearch(context) }) { Text(config.errorScreenConfig.newSearchAction) }
                            }
                            // Unit types are listed before locations, and the line is left out
                            // when both are empty.
                            val selection = (controller.filterSelection.unitTypes + controller.filterSelection.locations).joinToString(", ")
                            if (selection.isNotEmpty()) Text(selection, Modifier.padding(horizontal = SpaceSize.mediumSpaceSize), style = MaterialTheme.typography.body2)
                        }
                    } else if (config.isVerticalListing && config.sectionTitle.isNotEmpty()) {
                        Text(config.sectionTitle, Modifier.padding(SpaceSize.mediumSpaceSize), style = MaterialTheme.typography.h6)
                    }
                }
                // listingId must be unique within controller.listings, since LazyColumn rejects
                // duplicate keys.
                itemsIndexed(controller.listings, key = { _, listing -> provider.listingId(listing) }) { index, listing ->
                    val id = provider.listingId(listing)
                    // The click passes a 1-based position (index + 1), the current page, the
                    // loaded count and the total count. It reads the favorite state at click time,
                    // not at composition.
                    provider.ListingCard(
                        listing = listing,
                        isFavorite = id in controller.favoriteIds,
                        onFavoriteClick = { favorite ->
                            scope.launch {
                                // The id set changes only when setFavorite returns true, so a
                                // failed request leaves the card's state as it was. The coroutine
                                // runs in the composition scope and is cancelled if the screen
                                // leaves composition.
                                if (provider.setFavorite(context, listing, favorite)) {
                                    controller.favoriteIds = if (favorite) controller.favoriteIds + id else controller.favoriteIds - id
                                }
                            }
                        },
                        onClick = {
                            provider.onListingClick(context, listing, id in controller.favoriteIds, index + 1, controller.currentPage, controller.listings.size, controller.totalCount)
                        }
                    )
                }
                // This row sits after the cards while the controller flags a failed page. Its
                // button calls loadNextPage directly, because the scroll effect does not fire
                // again while the last visible index stays the same.
                if (controller.pageError) item {
                    TextButton(onClick = { controller.loadNextPage() }, Modifier.fillMaxWidth()) { Text(config.errorScreenConfig.tryAgainAction) }
                }
            }
        }
    }
}

/**
 * A centered column with a title, a text and one outlined button per action, in list order.
 */
@Composable
private fun Message(title: String, text: String, actions: List<Pair<String, () -> Unit>>) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(SpaceSize.mediumSpaceSize, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
        Text(text, textAlign = TextAlign.Center)
        actions.forEach { (label, action) -> OutlinedButton(onClick = action) { Text(label) } }
    }
}
