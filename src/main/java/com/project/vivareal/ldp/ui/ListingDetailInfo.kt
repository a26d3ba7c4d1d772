/*
 * Builds the details card for a listing by feeding ListingDetailsInfoCard a fixed text style, an
 * optional price-below-market stamp and a list of label and value rows. The rows come from
 * oldBuildDetailInfoList, which reads area, bedrooms, bathrooms and parking spaces from the
 * listing. It joins each field through joinValues using a caller-given formatter for two values
 * and picks plural labels from the joined text. The Context is read from composition and is used
 * by both the row builder and the formatter.
 */
package com.project.vivareal.ldp.ui

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.brimeria.ldp.StyleDetailInfoData
import com.brimeria.ldp.entity.enum_.LDPBusinessType
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.listing.ListingDetailInfoData
import com.brimeria.ldp.repository.LDPRepository
import com.brimeria.ldp.ui.ListingDetailsInfoCard
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.project.vivareal.commons.ui.FontSize
import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.commons.ui.theme.PrimaryTextColor
import com.project.vivareal.commons.ui.theme.SecondaryTextColor
import com.project.vivareal.ldp.ext.findStamp
import com.project.vivareal.ldp.ext.joinValues
import com.project.vivareal.ldp.ext.orZero
import com.daltanex.project.ldp.R

@Composable
fun ListingDetailInfoComponent(
    listing: LDPListing,
    composableResourceProvider: LDPComposableResourceProvider,
    repository: LDPRepository,
    selectedBusinessType: LDPBusinessType,
    resourceProvider: LDPResourceProvider,
    showPriceBelowMarket: Boolean = false
) {
    val context = LocalContext.current
    // The stamp is searched for only when showPriceBelowMarket is set, matched against the
    // localized price-below-market text; otherwise the card gets null.
    val stamp = if (showPriceBelowMarket) {
        listing.stamps.findStamp(stringResource(id = R.string.price_below_market))
    } else {
        null
    }
    ListingDetailsInfoCard(
        modifier = Modifier.padding(top = SpaceSize.medium),
        composableResourceProvider = composableResourceProvider,
        repository = repository,
        stamp = stamp,
        listing = listing,
        selectedBusinessType = selectedBusinessType,
        styleDetailInfoData = StyleDetailInfoData(
            titleColor = PrimaryTextColor,
            titleSize = FontSize.large,
            infoColor = SecondaryTextColor,
            priceColor = PrimaryTextColor,
            priceDetailColor = SecondaryTextColor
        ),
        listingDetailInfoDataList = oldBuildDetailInfoList(listing, context) { first, last ->
            context.getString(R.string.living_spaces_from_to_value, first, last)
        },
        resourceProvider = resourceProvider
    )
}

/**
 * Always returns exactly four entries in this order: usable area, bedrooms, bathrooms and parking
 * spaces. Each add is unconditional, so every field yields a row whatever its content.
 */
fun oldBuildDetailInfoList(
    listing: LDPListing,
    context: Context,
    concatValues:  (String, String) -> String
): List<ListingDetailInfoData> {
    val returnList = arrayListOf<ListingDetailInfoData>()
    returnList.add(
        ListingDetailInfoData(
            context.getString(R.string.square_area),
            joinValues(listing.usableAreas, concatValues)
        )
    )
    // The joined text is the row value and, when it parses as an Int, also the plural quantity and
    // format argument; for example, "3" selects the plural form for 3 and fills it in. Text that
    // does not parse as an Int goes through orZero for the quantity.
    joinValues(listing.bedrooms, concatValues).apply {
        returnList.add(
            ListingDetailInfoData(
                context.resources.getQuantityString(
                    R.plurals.bedrooms_abbreviation,
                    this.toIntOrNull().orZero(),
                    this.toIntOrNull().orZero()
                ),
                this
            )
        )
    }
    // Bathrooms and parking spaces follow the same pattern as bedrooms, each with its own plural
    // resource.
    joinValues(listing.bathrooms, concatValues).apply {
        returnList.add(
            ListingDetailInfoData(
                context.resources.getQuantityString(
                    R.plurals.bathrooms,
                    this.toIntOrNull().orZero(),
                    this.toIntOrNull().orZero()
                ),
                this
            )
        )
    }
    joinValues(listing.parkingSpaces, concatValues).apply {
        returnList.add(
            ListingDetailInfoData(
                context.resources.getQuantityString(
                    R.plurals.parking_spaces,
                    this.toIntOrNull().orZero(),
                    this.toIntOrNull().orZero()
                ),
                this
            )
        )
    }
    return returnList
}
