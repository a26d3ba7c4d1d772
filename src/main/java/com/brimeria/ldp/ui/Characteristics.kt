/*
 * Shows a listing's amenities as a titled card holding a horizontal pager of amenity cards, with
 * page-indicator dots below. The first page merges counts derived from the listing (area,
 * bedrooms, bathrooms, parking spaces, floor) with amenities flagged as property amenities. The
 * second page holds amenities flagged as external. Each list becomes a page only if it is
 * non-empty, shows at most six items, and offers a "more" action that passes the complete list and
 * a section title to the caller's callback.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.entity.enum_.AmenityIcon
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ext.addAmenity
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.theme.FontSize
import com.brimeria.ldp.ui.theme.InactiveColor
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.ldp.ui.theme.TitleColor
import com.brimeria.lib.R

internal val smallSpacing = 10.dp
/**
 * Used as the pager's end content padding, so part of the next page stays visible beside the
 * current one.
 */
internal val pagerEndPadding = 64.dp
internal val pageIndicatorDotSize = 12.dp

@Composable
internal fun Characteristics(
    modifier: Modifier = Modifier,
    listing: LDPListing,
    composableResourceProvider: LDPComposableResourceProvider,
    onMoreCharacteristicsClick: (title: String, amenities: List<LDPAmenityItem>) -> Unit,
) {
    // When the listing has no amenity list, nothing is drawn, even if it has area or room counts.
    val amenities = listing.amenities ?: return

    // Derived counts are added first, so they lead the property page ahead of the flagged property
    // amenities.
    val mergedAmenities = mutableListOf<LDPAmenityItem>().apply {
        addAll(listing.getPrincipalListingAmenities())
    }

    composableResourceProvider {
        val modifierCharacteristics = Modifier.padding(horizontal = SpaceSize.contentPadding)
        mergedAmenities.addAll(amenities.filter { it.propertyAmenity == true })
        val condominiumAmenities = amenities.filter { it.externalAmenity == true }
        // Holds zero, one or two page bodies, in the order added below; the pager and the dot row
        // both index into this list.
        val characteristicSections = mutableListOf<@Composable () -> Unit>()

        // The sections are added below; the pager reads their count lazily.
        val pagerState = rememberPagerState { characteristicSections.size }

        // Resolved here because stringResource is composable and cannot be called inside the
        // non-composable click lambda.
        val listingTitle = stringResource(R.string.ldp_characteristics_listing)
        // For example, with 9 merged items the card shows the first 6 and the more button, and a
        // click passes all 9 under listingTitle.
        modifierCharacteristics.getCharacteristicCard(
            amenities = mergedAmenities.take(6),
            title = stringResource(R.string.ldp_characteristics_property_title),
            listing = listing,
            shouldShowMoreButton = mergedAmenities.size > 6,
            onClick = { onMoreCharacteristicsClick(listingTitle, mergedAmenities) }
        )?.let { characteristicSections.add(it) }

        // The click callback gets the full external list, not the six-item slice shown on the
        // card.
        val condominiumTitle = stringResource(R.string.ldp_characteristics_condominium)
        modifierCharacteristics.getCharacteristicCard(
            amenities = condominiumAmenities.take(6),
            title = stringResource(R.string.ldp_characteristics_condominium_title),
            listing = listing,
            shouldShowMoreButton = condominiumAmenities.size > 6,
            onClick = { onMoreCharacteristicsClick(condominiumTitle, condominiumAmenities) }
        )?.let { characteristicSections.add(it) }

        Card(
            modifier = modifier,
            shape = RoundedCornerShape(SpaceSize.itemSpacing),
            backgroundColor = Color.White,
            elevation = 0.dp,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.ldp_amenities),
                    modifier = Modifier.padding(SpaceSize.contentPadding),
                    color = TitleColor,
                    fontSize = FontSize.title,
                    fontWeight = FontWeight.Bold
                )
                // Page i invokes the i-th stored section, so the page order follows the order of
                // the adds above.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    contentPadding = PaddingValues(start = smallSpacing, end = pagerEndPadding),
                    verticalAlignment = Alignment.Top
                ) { page ->
                    characteristicSections[page].invoke()
                }

                // Dots appear only when both sections produced a page; a single page gets no
                // indicator.
                if (characteristicSections.size > 1) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = SpaceSize.contentPadding),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The dot for pagerState.currentPage uses the primary colour and the rest
                        // use InactiveColor. A spacer follows every dot, including the last, so
                        // the centred row carries trailing space.
                        repeat(characteristicSections.size) { iteration ->
                            Box(
                                modifier = Modifier
                                    .size(pageIndicatorDotSize)
                                    .background(
                                        if (iteration == pagerState.currentPage) MaterialTheme.colors.primary else InactiveColor,
                                        CircleShape
                                    )
                            )
                            Spacer(modifier = Modifier.width(SpaceSize.itemSpacing))
                        }
                    }
                }
                Spacer(modifier = Modifier.height(SpaceSize.sectionSpacing))
            }
        }
    }
}

/**
 * Returns null for an empty list so the caller adds no page; otherwise it returns a lambda that
 * draws the card later, inside the pager, using the receiver modifier as the card's modifier.
 */
@Composable
private fun Modifier.getCharacteristicCard(
    amenities: List<LDPAmenityItem>,
    title: String,
    listing: LDPListing,
    shouldShowMoreButton: Boolean,
    onClick: () -> Unit,
): (@Composable () -> Unit)? {
    if (amenities.isEmpty()) return null
    return {
        Card(
            modifier = this,
            shape = RoundedCornerShape(SpaceSize.itemSpacing),
            border = BorderStroke(1.dp, MaterialTheme.colors.surface),
            elevation = SpaceSize.cardElevation
        ) {
            AmenitiesContent(
                title = title,
                amenities = amenities,
                shouldShowMoreButton = shouldShowMoreButton,
                onClick = onClick,
                listing = listing
            )
        }
    }
}

@Composable
private fun LDPListing.getPrincipalListingAmenities(): List<LDPAmenityItem> = buildList {
    // Area is added whenever a first value exists, with no positive check, unlike the other
    // counts.
    totalAreas.firstOrNull()?.let { area ->
        addAmenity(
            title = stringResource(R.string.ldp_area_suffix, area),
            subtitle = stringResource(R.string.ldp_area_suffix, area),
            iconId = AmenityIcon.AREA.id
        )
    }

    // takeIf drops zero or negative counts. The count is passed both as the plural quantity and as
    // the format argument, so 1 picks the singular form and 3 the plural one.
    bedrooms.firstOrNull()?.takeIf { it > 0 }?.let { bedrooms ->
        addAmenity(
            title = pluralStringResource(R.plurals.ldp_bedroom_suffix, bedrooms, bedrooms),
            subtitle = pluralStringResource(R.plurals.ldp_bedroom_suffix, bedrooms, bedrooms),
            iconId = AmenityIcon.BEDROOM.id
        )
    }

    bathrooms.firstOrNull()?.takeIf { it > 0 }?.let { bathrooms ->
        addAmenity(
            title = pluralStringResource(R.plurals.ldp_bathroom_suffix, bathrooms, bathrooms),
            subtitle = pluralStringResource(R.plurals.ldp_bathroom_suffix, bathrooms, bathrooms),
            iconId = AmenityIcon.BATHROOM.id
        )
    }

    parkingSpaces.firstOrNull()?.takeIf { it > 0 }?.let { parkingSpaces ->
        addAmenity(
            title = pluralStringResource(R.plurals.ldp_parking_space_suffix, parkingSpaces, parkingSpaces),
            subtitle = pluralStringResource(R.plurals.ldp_parking_space_suffix, parkingSpaces, parkingSpaces),
            iconId = AmenityIcon.PARKING.id
        )
    }

    // Same positive-only rule as the other counts; zero gives no floor entry.
    floors.firstOrNull()?.takeIf { it > 0 }?.let { floor ->
        val floorLabel = "$floor${stringResource(R.string.ldp_floor_suffix)}"
        addAmenity(
            title = floorLabel,
            subtitle = floorLabel,
            iconId = AmenityIcon.FLOOR.id
        )
    }
}
