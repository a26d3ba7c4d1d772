package com.project.vivareal.resultpage.provider

import android.content.Context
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
import com.brimeria.zap.views.listingcard.entity.AndroidViewsAccount
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing
import com.brimeria.zap.views.listingcard.resources.CardListingResourceProviderImpl
import com.brimeria.zap.views.listingcard.ui.AddressView
import com.brimeria.zap.views.listingcard.ui.ContactView
import com.brimeria.zap.views.listingcard.ui.FavoriteButton
import com.brimeria.zap.views.listingcard.ui.LivingSpacesView
import com.brimeria.zap.views.listingcard.ui.PriceView
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.glossary.GetUnitTypeTranslationInteractor
import com.jallelin.resultpage.provider.ComposableResourceProvider
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.core.ext.toAndroidViewsAddress
import com.project.vivareal.core.ext.toAndroidViewsPricingInfo
import com.project.vivareal.core.ext.toIntList
import com.project.vivareal.resultpage.analytics.ResultPageAnalyticsProvider
import com.project.vivareal.resultpage.navigation.ResultPageNavigationProvider
import de.greenrobot.event.EventBus

/**
 * The app's side of the result page: its listing card (the shared card views), the heart (the user's
 * favourites on the backend, told to the other tabs), a tap (ranking event, then the detail page)
 * and a new search (the filters).
 */
class LocalResultPageComposableResourceProvider(
    private val favoriteInteractor: FavoriteInteractor,
    private val deleteFavoriteInteractor: DeleteFavoriteInteractor,
    private val filterParamsInteractor: LoadFilterParamsInteractor,
    private val unitTypeTranslationInteractor: GetUnitTypeTranslationInteractor,
    private val navigationProvider: ResultPageNavigationProvider,
    private val analyticsProvider: ResultPageAnalyticsProvider
) : ComposableResourceProvider<Listing> {

    override fun listingId(listing: Listing) = listing.id

    private fun selectedBusinessType() = filterParamsInteractor.execute()?.businessType ?: BusinessType.SALE.value

    fun toCardListing(listing: Listing): AndroidViewsListing {
        val unitType = unitTypeTranslationInteractor.execute(listing.unitTypes.firstOrNull().orEmpty()).singular.lowercase()
        return AndroidViewsListing(
            id = listing.id,
            tags = listing.stamps,
            images = listing.medias.filter { it.type == "IMAGE" }.map { it.url },
            unitType = unitType,
            subUnitType = unitTypeTranslationInteractor.execute(listing.unitSubTypes.firstOrNull().orEmpty()).singular.lowercase(),
            pricingInfo = listing.pricingInfos.firstOrNull { it.businessType == selectedBusinessType() }?.toAndroidViewsPricingInfo(),
            description = listing.title,
            bedrooms = listing.bedrooms,
            bathrooms = listing.bathrooms,
            parkingSpaces = listing.parkingSpaces,
            area = listing.totalAreas.toIntList(),
            address = listing.address?.toAndroidViewsAddress(),
            priceOnRequest = !listing.showPrice,
            highlighted = false,
            account = AndroidViewsAccount(
                listing.account.id.orEmpty(), listing.account.name.orEmpty(), listing.account.logoUrl,
                listing.account.licenseNumber, listing.account.createdDate, null
            ),
            reference = listing.externalId,
            publicationType = listing.publicationType.first,
            constructionStatus = listing.constructionStatus.first
        )
    }

    @Composable
    override fun ListingCard(listing: Listing, isFavorite: Boolean, onFavoriteClick: (Boolean) -> Unit, onClick: () -> Unit) {
        val context = LocalContext.current
        val resources = CardListingResourceProviderImpl(context)
        val card = toCardListing(listing)
        DesignSystemTheme(darkTheme = false) { Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("card-${listing.id}").clickable(onClick = onClick)) {
            Box {
                Column(Modifier.padding(16.dp)) {
                    Text(listing.title, style = MaterialTheme.typography.subtitle1)
                    AddressView(listing = card, resourceProvider = resources)
                    LivingSpacesView(listing = card, resourceProvider = resources)
                    PriceView(listing = card, resourceProvider = resources)
                    ContactView(
                        showWhatsAppButton = !listing.whatsappNumber.isNullOrEmpty(),
                        elevation = 0f,
                        onContactButtonClick = onClick,
                        onWhatsAppButtonClick = onClick
                    )
                }
                FavoriteButton(Modifier.align(Alignment.TopEnd).testTag("favorite-${listing.id}"), selected = isFavorite, onClick = onFavoriteClick)
            }
        } }
    }

    override fun onListingClick(
        context: Context,
        listing: Listing,
        position: Int,
        currentPage: Int,
        totalResultsLoadedOnScreen: Int,
        totalListings: Int
    ) {
        analyticsProvider.sendRankingClickedEvent(listing, position, currentPage, totalResultsLoadedOnScreen, totalListings, null)
        navigationProvider.openListing(context, listing.id, false)
    }

    override suspend fun setFavorite(context: Context, listing: Listing, favorite: Boolean): Boolean =
        runCatching {
            if (favorite) favoriteInteractor.execute(listing.id) else deleteFavoriteInteractor.execute(listing.id)
        }.onSuccess {
            EventBus.getDefault().post(if (favorite) PropertySavedEvent(listing.id) else PropertyRemovedEvent(listing.id))
        }.isSuccess

    override fun onNewSearch(context: Context) = navigationProvider.openFilters(context)
}
