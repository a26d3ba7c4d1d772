/*
 * Renders the advertiser card of a listing detail page. LegacyAdvertiserInfo draws a white card
 * with a border and rounded corners. Inside it, AdvertiserDetails shows the advertiser's text
 * fields beside an optional logo. When showEvaluateService is true, a button below the details
 * passes the current context and the whole listing to the navigation provider. Rows that depend on
 * optional account data are added only when that data is present.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.brimeria.ldp.entity.listing.LDPAccount
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ext.toImageUrl
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.theme.AppTypography
import com.brimeria.ldp.ui.theme.BorderColor
import com.brimeria.ldp.ui.theme.OutlinedButton
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.ldp.ui.theme.TitleAndDescription
import com.brimeria.ldp.ui.theme.TitleTextColor
import com.brimeria.lib.R

@Composable
fun AdvertiserDetails(account: LDPAccount, externalId: String) {
    // SpaceBetween pushes the text column to the start and the logo to the end; when logoUrl is
    // null, the row holds only the column.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.ldp_advertiser_info), color = TitleTextColor, fontWeight = FontWeight.Bold, style = AppTypography.subtitle1())

            TitleAndDescription(description = account.name, title = stringResource(id = R.string.ldp_register))
            // The license row is skipped when licenseNumber is null and also when it is an empty
            // string, so no title is shown without a value.
            account.licenseNumber?.let {
                if (it.isNotEmpty()) {
                    TitleAndDescription(title = stringResource(id = R.string.ldp_creci), description = it)
                }
            }
            TitleAndDescription(title = stringResource(id = R.string.ldp_ad_code), description = externalId)
        }
        // Coil loads the logo asynchronously from the URL that toImageUrl builds, fading it in
        // when it arrives; a null logoUrl adds no image.
        account.logoUrl?.let { url ->
            Image(rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current).data(url.toImageUrl()).crossfade(true).build(),
                contentScale = ContentScale.Crop,
            ), contentDescription = stringResource(id = R.string.ldp_advertiser_image_description), contentScale = ContentScale.Crop)
        }

    }
}

@Composable
fun LegacyAdvertiserInfo(modifier: Modifier = Modifier, listing: LDPListing, showEvaluateService: Boolean, navigationProvider: LDPNavigationProvider) {
    // The context is read here during composition because LocalContext.current is a composable
    // read and cannot be called inside the plain onClick lambda below.
    val context = LocalContext.current

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The card's modifier is built fresh, so any width or padding the caller sets applies to
        // the outer column, not to the card.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(SpaceSize.cornerRadius),
            backgroundColor = Color.White,
            border = BorderStroke(width = 1.dp, BorderColor)
        ) {
            // The caller's modifier applies to the outer column only, not again to the card content.
            Column(modifier = Modifier.padding(horizontal = SpaceSize.horizontalSpacing, vertical = SpaceSize.verticalSpacing)) {
                AdvertiserDetails(account = listing.account, externalId = listing.externalId)
                // The button row is composed only when the flag is true; otherwise the card
                // contains just the advertiser details.
                if (showEvaluateService) {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // The click handler passes the context captured at composition time
                        // together with the full listing, not just its id.
                        OutlinedButton(text = stringResource(id = R.string.ldp_evaluate_service), onClick = {
                            navigationProvider.navigateToEvaluateService(context, listing)
                        })
                    }
                }
            }
        }
    }
}
