/*
 * Builds the listing detail page as an ordered list of composable sections and passes that list to
 * LDPScreen inside a Column. ListingDetailPageScreenContent forwards all its parameters to
 * getComposableList. That function wraps each section in its own lambda, so no section is composed
 * until its lambda is invoked. The shortcut section carries the most logic: on click it logs an
 * analytics event chosen by the shortcut type, then opens GalleryTabListActivity.
 */
package com.project.vivareal.ldp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.brimeria.ldp.GalleryTabListActivity
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.unittypeandaddressinfodata.UnitTypeAndAddressInfoData
import com.brimeria.ldp.ext.galleryItems
import com.brimeria.ldp.repository.LDPRepository
import com.brimeria.ldp.ui.Characteristics
import com.brimeria.ldp.ui.Description
import com.brimeria.ldp.ui.LDPScreen
import com.brimeria.ldp.ui.LegacyAdvertiserInfo
import com.brimeria.ldp.ui.ShortcutButtonList
import com.brimeria.ldp.ui.UnitTypeAndAddressInfo
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.commons.ui.FontSize
import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.commons.ui.theme.defaultTextColor
import com.project.vivareal.core.ext.fromHtml
import com.project.vivareal.ldp.ext.isGalleryType
import com.project.vivareal.ldp.ext.toBusinessType
import com.project.vivareal.ldp.ext.toGalleryTab
import com.project.vivareal.ldp.ext.toMapSubject
import com.project.vivareal.ldp.ext.sendGalleryClickedEvent
import com.project.vivareal.ldp.ext.trackMapClick
import com.project.vivareal.ldp.model.MortgageConfig
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import org.koin.java.KoinJavaComponent
import unnamed.ReportAd

/**
 * Every value comes from the caller. showDetailInfo and showShortcuts default to false, so callers
 * that omit them get the price-below-market flag and the shortcuts disabled.
 */
@Composable
fun ListingDetailPageScreenContent(
    modifier: Modifier = Modifier,
    ldpListing: LDPListing,
    selectedBusinessType: String,
    repository: LDPRepository,
    navigationProvider: LDPNavigationProvider,
    composableResourceProvider: LDPComposableResourceProvider,
    resourceProvider: LDPResourceProvider,
    mortgageConfig: MortgageConfig,
    showAdvertiserInfo: Boolean,
    showDetailInfo: Boolean = false,
    showShortcuts: Boolean = false,
    onMoreCharacteristicsClick: (Any, Any) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // The section list is rebuilt on every recomposition of this function, because
        // getComposableList is called here directly without remember.
        LDPScreen(
            composableList = getComposableList(
                ldpListing = ldpListing,
                selectedBusinessType = selectedBusinessType,
                repository = repository,
                navigationProvider = navigationProvider,
                composableResourceProvider = composableResourceProvider,
                resourceProvider = resourceProvider,
                mortgageConfig = mortgageConfig,
                showAdvertiserInfo = showAdvertiserInfo,
                showDetailInfo = showDetailInfo,
                showShortcuts = showShortcuts,
                onMoreCharacteristicsClick = onMoreCharacteristicsClick,
            )
        )
    }
}

/**
 * Returns ten section lambdas, and the list order is the order in which they reach LDPScreen. Each
 * lambda captures the arguments, so a changed argument takes effect only when a new list is built.
 */
fun getComposableList(
    ldpListing: LDPListing,
    selectedBusinessType: String,
    repository: LDPRepository,
    navigationProvider: LDPNavigationProvider,
    composableResourceProvider: LDPComposableResourceProvider,
    resourceProvider: LDPResourceProvider,
    mortgageConfig: MortgageConfig,
    showAdvertiserInfo: Boolean,
    showDetailInfo: Boolean,
    showShortcuts: Boolean,
    onMoreCharacteristicsClick: (Any, Any) -> Unit,
): List<@Composable () -> Unit> {
    return listOf(
        {
            composableResourceProvider.ListingHeader(
                ldpListing,
            )
        },
        {
            // These by-delegates are lazy, so Analytics and RemoteConfigProvider are looked up in
            // Koin only when onClick first reads them, not when the section composes. A missing
            // Koin definition would therefore fail at click time.
            val analytics: Analytics by KoinJavaComponent.inject(Analytics::class.java)
            val remoteConfigProvider: RemoteConfigProvider by KoinJavaComponent.inject(RemoteConfigProvider::class.java)
            // Whatever the shortcut type, a click ends by starting GalleryTabListActivity with
            // that type. The street view flag is read from the cached remote config at click time,
            // so a refreshed value applies to the next click without recomposing.
            ShortcutButtonList(
                listing = ldpListing,
                isEnabled = showShortcuts,
                composableResourceProvider = composableResourceProvider,
                onClick = { context, listing, type ->
                    if (type.isGalleryType(context = context)) {
                        // Gallery shortcuts send 0 and the gallery item count, tagged as opening
                        // the hero gallery on the listing detail page; for example, a listing with
                        // 12 items sends 0 and 12.
                        analytics.sendGalleryClickedEvent(
                            0,
                            listing.galleryItems().size,
                            listing.id,
                            Action.OPEN,
                            type.toGalleryTab(context = context),
                            Screen.HERO_GALLERY,
                            PageCategory.LISTING_DETAIL_PAGE,
                        )
                    } else {
                        // Non-gallery shortcuts are tracked only when toMapSubject returns a
                        // subject. A null result skips the event, but the activity is still
                        // started.
                        type.toMapSubject(context = context)?.let { mapSubject ->
                            analytics.trackMapClick(
                                listing.id,
                                mapSubject,
                                Screen.HERO_GALLERY,
                                Action.OPEN,
                                PageCategory.LISTING_DETAIL_PAGE,
                            )
                        }
                    }
                    val intent = GalleryTabListActivity.createIntent(
                        context = context,
                        listing = listing,
                        deeplinkActionType = type,
                        showStreetView = remoteConfigProvider.cachedValues()
                            .getBoolean(RemoteConfigKeys.LDP_GALLERY_STREET_VIEW_ENABLED),
                    )
                    context.startActivity(intent)
                },
            )
        },
        {
            // showDetailInfo reaches this section only as showPriceBelowMarket. The raw business
            // type string is converted with toBusinessType before it is passed on.
            ListingDetailInfoComponent(
                listing = ldpListing,
                composableResourceProvider = composableResourceProvider,
                repository = repository,
                selectedBusinessType = selectedBusinessType.toBusinessType(),
                resourceProvider = resourceProvider,
                showPriceBelowMarket = showDetailInfo
            )
        },
        {
            // A new address data object is created from the listing each time this lambda
            // composes.
            UnitTypeAndAddressInfo(
                modifier = Modifier.padding(
                    top = SpaceSize.standard()
                ),
                composableResourceProvider = composableResourceProvider,
                unitTypeAndAddressInfoData = UnitTypeAndAddressInfoData(ldpListing),
                navigationProvider = navigationProvider,
                repository = repository,
                labelFontSize = FontSize.primary(),
                addressFontSize = FontSize.secondary(),
                labelColor = defaultTextColor(),
            )
        },
        {
            // The characteristics click callback is passed through unchanged from the screen's
            // caller.
            Characteristics(
                modifier = Modifier.padding(
                    top = SpaceSize.standard()
                ),
                listing = ldpListing,
                composableResourceProvider = composableResourceProvider,
                onMoreCharacteristicsClick = onMoreCharacteristicsClick
            )
        },
        {
            // The description goes through fromHtml before it is displayed. updatedAt is passed in
            // its string form, while createdAt is passed as is.
            Description(
                modifier = Modifier.padding(
                    top = SpaceSize.standard()
                ),
                description = ldpListing.description.fromHtml(),
                listingId = ldpListing.id,
                createdDate = ldpListing.createdAt,
                updateDate = ldpListing.updatedAt.toString(),
            )
        },
        {
            // The chained padding adds a standard top inset plus standard insets on both sides,
            // unlike the other padded sections, which pad only the top.
            MortgageBanner(
                mortgageConfig = mortgageConfig,
                pricingInfos = ldpListing.pricingInfos,
                listingId = ldpListing.id,
                modifier = Modifier
                    .padding(
                        top = SpaceSize.standard()
                    )
                    .padding(
                        horizontal = SpaceSize.standard()
                    )
            )
        },
        {
            // showAdvertiserInfo is forwarded under the name showEvaluateService.
            LegacyAdvertiserInfo(
                modifier = Modifier.padding(
                    top = SpaceSize.standard()
                ),
                listing = ldpListing,
                showEvaluateService = showAdvertiserInfo,
                navigationProvider = navigationProvider
            )
        },
        {
            // The color is read from MaterialTheme here, so it follows the theme in effect
            // wherever this lambda is invoked.
            ReportAd(
                listing = ldpListing,
                ldpNavigationProvider = navigationProvider,
                color = MaterialTheme.colors.primary
            )
        },
        {
            // The footer receives only the listing id, not the whole listing.
            composableResourceProvider.ListingFooter(ldpListing.id)
        }
    )
}
