/*
 * Shows the user's favourite listings as cards drawn by the result page's card provider, above a
 * button to the account screen. Two Compose state fields, favorites and failed, are the only link
 * between loading and drawing. reload writes them from a coroutine and the composition reads them,
 * so every reload or removal redraws the list. The list is loaded when the fragment is created and
 * again when the tab opens or the host reports a save, a bookmark or a logout. A removal only
 * filters the list already held.
 */
package com.project.vivareal.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.favorite.GetFavoriteListingsInteractor
import com.project.vivareal.R
import com.project.vivareal.account.AccountActivity
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.pojos.Property
import com.project.vivareal.resultpage.provider.ResultPageComposableResourceProviderImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** The bookmarks tab: the user's favourite listings, as cards; un-marking one removes it. */
class BookmarkedPropertiesFragment : Fragment(), MainTabListener {
    private val getFavoriteListingsInteractor: GetFavoriteListingsInteractor by inject()
    private val cardProvider: ResultPageComposableResourceProviderImpl by inject()
    /**
     * null means not loaded yet and shows the loading message. An empty list shows the
     * no-favourites message instead.
     */
    private var favorites by mutableStateOf<List<Listing>?>(null)
    /**
     * This is checked before favorites, so after a failed reload the error shows even if an older
     * list is still held. The next successful reload clears it.
     */
    private var failed by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate, before any view exists. The state fields keep the result
        // until a composition reads them.
        reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The composition is disposed when the view's lifecycle is destroyed. A fragment's
            // view can be destroyed and created again while the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val scope = rememberCoroutineScope()
                // Copied into a local so the when below can smart-cast it to non-null and every
                // branch sees the same list.
                val listings = favorites
                Column {
                    // The account screen: the home's onActivityResult takes its result (5203) for this tab.
                    TextButton(onClick = { requireActivity().startActivityForResult(Intent(context, AccountActivity::class.java), 5203) }) {
                        Text(stringResource(R.string.label_my_account))
                    }
                    when {
                        // Order matters: an error shows before the loading and empty checks, and
                        // the list is drawn only when none of them match.
                        failed -> Message("Não foi possível carregar seus favoritos")
                        listings == null -> Message("Carregando…")
                        listings.isEmpty() -> Message("Você ainda não tem imóveis favoritos")
                        else -> LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                            // Cards are keyed by listing id, so removing one does not rebuild the
                            // others under shifted positions. The click passes index + 1, so the
                            // first card goes as position 1.
                            itemsIndexed(listings, key = { _, listing -> listing.id }) { index, listing ->
                                cardProvider.ListingCard(
                                    listing = listing,
                                    isFavorite = true,
                                    onFavoriteClick = { favorite ->
                                        scope.launch {
                                            // Only a successful un-mark drops the card at once.
                                            // Marking again, or a change that setFavorite reports
                                            // as failed, leaves the list as it is until the next
                                            // reload.
                                            if (cardProvider.setFavorite(context, listing, favorite) && !favorite) {
                                                onPropertyRemoved(PropertyRemovedEvent(listing.id))
                                            }
                                        }
                                    },
                                    onClick = { cardProvider.onListingClick(context, listing, true, index + 1, 1, listings.size, listings.size) }
                                )
                            }
                        }
                    }
                }
            }
        }

    /**
     * Centres one line of text over the whole area. It is used for the loading, empty and error
     * states.
     */
    @androidx.compose.runtime.Composable
    private fun Message(text: String) =
        Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) { Text(text) }

    /** Loads the favourites again from the backend. */
    fun reload() {
        // The load is launched in lifecycleScope, so it is cancelled with the fragment. Reloads
        // can overlap, and whichever finishes last writes the state.
        lifecycleScope.launch {
            // first() takes only the first value the interactor's flow emits and stops collecting.
            // Any exception, including one thrown by execute itself, is caught here and turns into
            // the error message.
            runCatching { getFavoriteListingsInteractor.execute().first() }
                .onSuccess { favorites = it; failed = false }
                .onFailure { failed = true }
        }
    }

    /**
     * Reloads the whole list from the backend rather than inserting anything locally.
     */
    fun onPropertySaved(event: PropertySavedEvent) = reload()

    fun onPropertyRemoved(event: PropertyRemovedEvent) {
        // No backend call is made; only the list held is filtered. Example: favourites with ids a,
        // b and c and an event for b leave a and c. While the list is still null it stays null.
        favorites = favorites?.filterNot { it.id == event.listingId }
    }

    /**
     * Every time the tab is opened, the favourites are read again.
     */
    override fun trackOpenFragmentEvent() = reload()

    /** A listing bookmarked elsewhere (a saved search's card): the favourites are read again. */
    fun onPropertyBookmarked(property: Property) = reload()

    /** After logout the anonymous favourites are shown. */
    fun onLogoutClicked() = reload()
}
