/*
 * Adapts Listing to the result-page library. ListingCard maps each listing once per heart state
 * and routes the contact taps to the private phone and WhatsApp helpers, using the Context read
 * during composition. A tap sends the ranking event and then opens the detail page. setFavorite
 * saves or deletes the favourite, posts an EventBus event only on success and returns that
 * success. The view model supplies the selected business type, the lead business type and the
 * login check along these paths.
 */
package com.project.vivareal.resultpage.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.glossary.GetLocalGlossaryInteractor
import com.jallelin.resultpage.provider.ComposableResourceProvider
import com.project.vivareal.R
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.core.ext.toAndroidViewsListing
import com.project.vivareal.core.external.ExternalLeadApp
import com.project.vivareal.core.lead.PhoneLeadManager
import com.project.vivareal.ldp.domain.mapper.ListingMapper.toListingInfo
import com.project.vivareal.resultpage.ResultPageComposableResourceProviderViewModel
import com.project.vivareal.resultpage.analytics.ResultPageAnalyticsProvider
import com.project.vivareal.resultpage.navigation.ResultPageMessageProvider
import com.project.vivareal.resultpage.navigation.ResultPageNavigationProvider
import de.greenrobot.event.EventBus

/**
 * The app's side of the result page: the card (in the searched business type, with the glossary's
 * unit names), the heart (the user's favourites on the backend, told to the other tabs), a tap
 * (ranking event, then the detail page), the contact buttons (phone lead, WhatsApp) and a new search.
 */
class ResultPageComposableResourceProviderImpl(
    private val favoriteInteractor: FavoriteInteractor,
    private val deleteFavoriteInteractor: DeleteFavoriteInteractor,
    private val navigationProvider: ResultPageNavigationProvider,
    private val analyticsProvider: ResultPageAnalyticsProvider,
    private val messageProvider: ResultPageMessageProvider,
    private val glossaryInteractor: GetLocalGlossaryInteractor,
    private val remoteConfigProvider: ResultPageRemoteConfigProvider,
    private val filterParamsInteractor: LoadFilterParamsInteractor,
    private val localComposableResourceProvider: LocalResultPageComposableResourceProvider,
    private val viewModel: ResultPageComposableResourceProviderViewModel,
    private val whatsappLeadApp: ExternalLeadApp,
    private val phoneLeadManager: PhoneLeadManager
) : ComposableResourceProvider<Listing> {

    override fun listingId(listing: Listing) = listing.id

    /**
     * The glossary and selected business type are read inside remember, so a change to them alone
     * does not remap the card; only a new listing or heart state does. The favourites list passed
     * to the mapping holds just this listing's id when isFavorite is true, and is empty otherwise.
     */
    @Composable
    override fun ListingCard(listing: Listing, isFavorite: Boolean, onFavoriteClick: (Boolean) -> Unit, onClick: () -> Unit) {
        val context = LocalContext.current
        // Mapped once per listing and heart, not on every recomposition (the glossary is read from disk).
        val card = remember(listing, isFavorite) {
            listing.toAndroidViewsListing(
                viewModel.getSelectedBusinessType(),
                glossaryInteractor.execute(),
                if (isFavorite) listOf(listing.id) else emptyList()
            )
        }
        // The heart and card taps pass straight through, while the contact and WhatsApp taps
        // capture the Context read above.
        localComposableResourceProvider.ListingCard(
            listing = card,
            onFavoriteClick = onFavoriteClick,
            onClick = onClick,
            onContactClick = { phoneLead(context, listing) },
            onWhatsAppClick = { openWhatsApp(context, listing) }
        )
    }

    /** The phone lead asks for a login first when the remote config wants one. */
    private fun phoneLead(context: Context, listing: Listing) {
        // When the view model asks for the login flow, only a message is shown and no lead starts.
        if (viewModel.shouldStartLoginFlow()) {
            messageProvider.show(context, R.string.result_page_login_to_call)
        } else {
            phoneLeadManager.phoneLeadFlow(context, listing.toListingInfo(viewModel.getSelectedBusinessType()), viewModel.getBusinessTypeLead())
        }
    }

    private fun openWhatsApp(context: Context, listing: Listing) {
        // A null number becomes empty and every non-digit is dropped, so "(11) 98765-4321" becomes
        // "11987654321".
        val number = listing.whatsappNumber.orEmpty().filter(Char::isDigit)
        runCatching {
            // The intent is pinned to the lead app's package. If nothing handles it, startActivity
            // throws, runCatching catches it and a message is shown instead. An empty number still
            // opens the link with only its fixed prefix.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/55$number")).setPackage(whatsappLeadApp.packageName))
        }.onFailure { messageProvider.show(context, R.string.result_page_whatsapp_missing) }
    }

    override fun onListingClick(
        context: Context,
        listing: Listing,
        isFavorite: Boolean,
        position: Int,
        currentPage: Int,
        totalResultsLoadedOnScreen: Int,
        totalListings: Int
    ) {
        // The ranking event goes out before navigation, with null as its last argument.
        viewModel.sendRankingClickedEvent(listing, position, currentPage, totalResultsLoadedOnScreen, totalListings, null)
        navigationProvider.openListing(context, listing.id, isFavorite)
    }

    /**
     * Returns true only when the save or delete call returned without throwing.
     */
    override suspend fun setFavorite(context: Context, listing: Listing, favorite: Boolean): Boolean =
        runCatching {
            if (favorite) favoriteInteractor.execute(listing.id) else deleteFavoriteInteractor.execute(listing.id)
        }.onSuccess {
            // Other tabs hear of the change only after the interactor succeeded.
            EventBus.getDefault().post(if (favorite) PropertySavedEvent(listing.id) else PropertyRemovedEvent(listing.id))
        }.onFailure {
            // On failure no event is posted, a message is shown and false is returned.
            messageProvider.show(context, R.string.result_page_favorite_failed)
        }.isSuccess

    override fun onNewSearch(context: Context) = navigationProvider.openFilters(context)
}
