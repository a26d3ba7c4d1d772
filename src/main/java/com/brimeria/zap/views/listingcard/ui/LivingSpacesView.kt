/*
 * Shows a listing's area, bedrooms, bathrooms and parking spaces as one horizontal row of
 * icon-and-text items. LivingSpacesView formats each of the four fields of AndroidViewsListing
 * with formatIntRange and hands each resulting string to the private LivingSpaceItem, which draws
 * a single tinted icon next to its label. Callers can swap the icons, and the order in the row is
 * fixed: area, bedrooms, bathrooms, parking.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brimeria.zap.views.R
import com.brimeria.zap.views.common.ui.theme.SpaceSize
import com.brimeria.zap.views.common.ui.theme.iconColor
import com.brimeria.zap.views.common.ui.theme.typography
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing
import com.brimeria.zap.views.listingcard.ext.formatIntRange
import com.brimeria.zap.views.listingcard.resources.CardListingResourceProvider

/**
 * Draws one attribute: an icon whose content description comes from a string resource, so
 * accessibility services can say what the bare number means. The icon and the text both use
 * iconColor(), so they always match.
 */
@Composable
private fun LivingSpaceItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes contentDescriptionRes: Int,
    text: String,
) {
    // spacedBy puts SpaceSize.spacing between the icon and its text, and CenterVertically lines
    // the text up with the middle of the fixed-size icon.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SpaceSize.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = contentDescriptionRes),
            modifier = Modifier.size(SpaceSize.iconSize),
            tint = iconColor(),
        )
        // The style is body1 with only its color replaced.
        Text(
            text = text,
            style = typography.body1.copy(color = iconColor()),
        )
    }
}

/**
 * Changing an icon parameter changes only the image; each content description stays tied to its
 * own attribute.
 */
@Composable
fun LivingSpacesView(
    modifier: Modifier = Modifier,
    listing: AndroidViewsListing,
    resourceProvider: CardListingResourceProvider,
    @DrawableRes areaIcon: Int = R.drawable.android_views_ic_area,
    @DrawableRes bedroomsIcon: Int = R.drawable.android_views_ic_bedrooms,
    @DrawableRes bathroomsIcon: Int = R.drawable.android_views_ic_bathrooms,
    @DrawableRes parkingIcon: Int = R.drawable.android_views_ic_parking_spaces,
) {
    // The gap between items is SpaceSize.iconSize, which equals the width of one icon, since each
    // Icon is sized square to that value.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SpaceSize.iconSize),
    ) {
        // Each attribute is drawn only when formatIntRange() gives a non-null string, so a listing
        // with no value for it shows no icon and leaves no empty gap in the row. Only the area
        // text goes through resourceProvider.squaredMeters; the other three counts are shown as
        // formatted.
        listing.area.formatIntRange()?.let { formattedArea ->
            LivingSpaceItem(
                iconRes = areaIcon,
                contentDescriptionRes = R.string.android_views_area_icon_description,
                text = resourceProvider.squaredMeters(formattedArea),
            )
        }
        // This text has no unit; the icon and its description give the number its meaning.
        listing.bedrooms.formatIntRange()?.let { formattedBedrooms ->
            LivingSpaceItem(
                iconRes = bedroomsIcon,
                contentDescriptionRes = R.string.android_views_bedrooms_icon_description,
                text = formattedBedrooms,
            )
        }
        listing.bathrooms.formatIntRange()?.let { formattedBathrooms ->
            LivingSpaceItem(
                iconRes = bathroomsIcon,
                contentDescriptionRes = R.string.android_views_bathrooms_icon_description,
                text = formattedBathrooms,
            )
        }
        // Parking comes last, so when present it is the rightmost item.
        listing.parkingSpaces.formatIntRange()?.let { formattedParkingSpaces ->
            LivingSpaceItem(
                iconRes = parkingIcon,
                contentDescriptionRes = R.string.android_views_parking_spaces_icon_description,
                text = formattedParkingSpaces,
            )
        }
    }
}
