/*
 * Renders a listing card's price block in Compose: the formatted price (with the rent period
 * beside it for rentals), an optional price details line and, when the listing is approved and the
 * passed-in flag is on, a tappable stamp. PriceView chooses which rows appear from the listing's
 * flags. It creates the snackbar host state and places the SnackbarHost. DataZapText owns the
 * click that shows a snackbar on that state.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.brimeria.zap.views.R
import com.brimeria.zap.views.common.ui.theme.SpaceSize
import com.brimeria.zap.views.common.ui.theme.textPrimary
import com.brimeria.zap.views.common.ui.theme.textSecondary
import com.brimeria.zap.views.common.ui.theme.typography
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing
import com.brimeria.zap.views.listingcard.resources.CardListingResourceProvider

import kotlinx.coroutines.launch

/**
 * A single row of tinted icon and one-line ellipsized caption. Tapping anywhere on the row shows
 * the message with the action label on the given host state, so the caller must also render a
 * SnackbarHost for that state.
 */
@Composable
private fun DataZapText(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    @StringRes iconDescriptionRes: Int,
    snackbarHostState: SnackbarHostState,
    @StringRes messageRes: Int,
    @StringRes actionLabelRes: Int
) {
    // The scope is tied to this composition, which lets the suspending showSnackbar run from a
    // plain click callback; it is cancelled when the row leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the click lambda.
    val message = stringResource(id = messageRes)
    val actionLabel = stringResource(id = actionLabelRes)
    Row(
        modifier = Modifier.clickable {
            // Each tap launches its own coroutine; SnackbarHostState shows one snackbar at a time,
            // so repeated taps queue further snackbars.
            coroutineScope.launch {
                snackbarHostState.showSnackbar(
                    message,
                    actionLabel,
                    SnackbarDuration.Long
                )
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = iconDescriptionRes),
            modifier = Modifier.padding(end = SpaceSize.Small.dp),
            tint = textPrimary,
        )
        Text(
            text = stringResource(id = textRes),
            color = textPrimary,
            style = typography.caption,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun PriceView(
    modifier: Modifier = Modifier,
    listing: AndroidViewsListing,
    resourceProvider: CardListingResourceProvider,
    dataZapEnabled: Boolean = false,
    @StringRes textRes: Int = R.string.android_views_price_datazap_title,
    @DrawableRes iconRes: Int = R.drawable.android_views_ic_datazap,
    @StringRes iconDescriptionRes: Int = R.string.android_views_datazap_stamp_description,
    @StringRes messageRes: Int = R.string.android_views_datazap_stamp_snackbar_message,
    @StringRes actionLabelRes: Int = R.string.android_views_close
) {
    // Both conditions are needed. For example, an approved listing with dataZapEnabled left at its
    // default false shows no stamp, and its price is drawn in textSecondary.
    val showStamp = listing.isDataZapApproved && dataZapEnabled
    // The styled price Text is kept in a lambda so the same element can go inside the rental row
    // or directly in the column.
    val priceText: @Composable () -> Unit = {
        Text(
            text = listing.formatPrice(resourceProvider),
            color = if (showStamp) textPrimary else textSecondary,
            style = typography.headline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }


    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For rentals, the period text follows the price on the same top-aligned row.
        if (listing.isRental) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                priceText()
                Text(
                    text = listing.formatRentPeriod(resourceProvider),
                    style = typography.body2
                )
            }
        } else {
            priceText()
        }
        // Price-on-request listings get no details line.
        if (!listing.isPriceOnRequest) {
            Text(
                text = listing.formatPriceDetails(resourceProvider),
                style = typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        if (showStamp) {
            // remember keeps one host state across recompositions. It only exists while showStamp
            // is true, so turning the stamp off drops any queued snackbar.
            val dataZapSnackbarHostState = remember { SnackbarHostState() }
            DataZapText(
                textRes,
                iconRes,
                iconDescriptionRes,
                dataZapSnackbarHostState,
                messageRes,
                actionLabelRes
            )
            // The host sits in the column below the stamp, so the snackbar is drawn inside the
            // card rather than by a screen-level scaffold.
            SnackbarHost(hostState = dataZapSnackbarHostState)
        }
    }
}
