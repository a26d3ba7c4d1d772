/*
 * Draws one result-page listing card in Compose: a full-width clickable card with the description,
 * address, living spaces, price and contact buttons stacked in a column, and the favourite button
 * laid over its top-end corner. The caller owns all state, and the card only reports clicks
 * through its callbacks.
 */
package com.project.vivareal.resultpage.provider

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.brimeria.designsystem.foundation.daltanex.DesignSystemTheme
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing
import com.brimeria.zap.views.listingcard.resources.CardListingResourceProviderImpl
import com.brimeria.zap.views.listingcard.ui.AddressView
import com.brimeria.zap.views.listingcard.ui.ContactView
import com.brimeria.zap.views.listingcard.ui.FavoriteButton
import com.brimeria.zap.views.listingcard.ui.LivingSpacesView
import com.brimeria.zap.views.listingcard.ui.PriceView

/** The app's listing card, on the shared card views (address, areas and rooms, price, contact, heart). */
class LocalResultPageComposableResourceProvider {

    /**
     * The callbacks pass through unchanged: onClick goes to the whole card, the two contact
     * callbacks go to ContactView, and onFavoriteClick receives whatever Boolean FavoriteButton
     * reports.
     */
    @Composable
    fun ListingCard(
        listing: AndroidViewsListing,
        onFavoriteClick: (Boolean) -> Unit,
        onClick: () -> Unit,
        onContactClick: () -> Unit,
        onWhatsAppClick: () -> Unit
    ) {
        // Built again on each recomposition from the current context, and shared by the card's
        // views.
        val resources = CardListingResourceProviderImpl(LocalContext.current)
        // Always uses the light theme. The test tags carry the listing id so tests can find one
        // specific card and its favourite button.
        DesignSystemTheme(darkTheme = false) { Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("card-${listing.id}").clickable(onClick = onClick)) {
            // Box lets the favourite button overlap the column instead of taking a row of its own.
            Box {
                Column(Modifier.padding(16.dp)) {
                    Text(listing.description.orEmpty(), style = MaterialTheme.typography.subtitle1)
                    AddressView(listing = listing, resourceProvider = resources)
                    LivingSpacesView(listing = listing, resourceProvider = resources)
                    PriceView(listing = listing, resourceProvider = resources)
                    // The second contact button shows only when whatsAppNumber is neither null nor
                    // empty.
                    ContactView(
                        showWhatsAppButton = !listing.whatsAppNumber.isNullOrEmpty(),
                        cornerRadius = 0f,
                        onContactButtonClick = onContactClick,
                        onWhatsAppButtonClick = onWhatsAppClick
                    )
                }
                FavoriteButton(Modifier.align(Alignment.TopEnd).testTag("favorite-${listing.id}"), selected = listing.isFavorite, onClick = onFavoriteClick)
            }
        } }
    }
}
