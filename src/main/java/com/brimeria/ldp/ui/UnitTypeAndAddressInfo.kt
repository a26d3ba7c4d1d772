/*
 * Renders a white card describing where a listing is: a location label, an address line and a text
 * button. The label, the button wording and the button's navigation target all depend on one test,
 * hasExactAddress, which is applied to whether the coordinates are non-zero and to the street
 * number. The address line uses the supplied formatted address when there is one; otherwise it is
 * built from the repository's unit type and subtype names and the listing's display address. The
 * navigation action is chosen only when the button is clicked.
 */
package com.brimeria.ldp.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.unittypeandaddressinfodata.UnitTypeAndAddressInfoData
import com.brimeria.ldp.ext.hasExactAddress
import com.brimeria.ldp.ext.toDisplayAddress
import com.brimeria.ldp.ext.latitudeOrDefault
import com.brimeria.ldp.ext.longitudeOrDefault
import com.brimeria.ldp.repository.LDPRepository
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.lib.R

@Composable
fun UnitTypeAndAddressInfo(
    modifier: Modifier = Modifier,
    composableResourceProvider: LDPComposableResourceProvider,
    unitTypeAndAddressInfoData: UnitTypeAndAddressInfoData,
    navigationProvider: LDPNavigationProvider,
    repository: LDPRepository,
    labelFontSize: TextUnit,
    addressFontSize: TextUnit,
    labelColor: Color,
) {
    val context = LocalContext.current
    val listing = unitTypeAndAddressInfoData.listing
    val addressValue = listing.address
    val latitude = addressValue?.point.latitudeOrDefault(addressValue?.point?.lat)
    val longitude = addressValue?.point.longitudeOrDefault(addressValue?.point?.lon)
    // A zero coordinate means the exact location is not available
    val isExactLocation = latitude != 0.0 && longitude != 0.0
    // A missing street number becomes an empty string, which isNullOrBlank in getAddressButtonText
    // treats as having no number.
    val number = addressValue?.number.orEmpty()

    composableResourceProvider.ProvideResources {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(SpaceSize.cornerRadius),
            backgroundColor = Color.White,
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.padding(SpaceSize.spacing),
            ) {
                // Label, button text and click action all go through hasExactAddress, so the
                // "location" label always appears together with the explore wording and the
                // explore action.
                Text(
                    text = stringResource(getLocationLabelRes(isExactLocation, number)),
                    style = MaterialTheme.typography.body1.copy(
                        color = labelColor,
                        fontSize = labelFontSize,
                    ),
                )
                Text(
                    text = getFormattedAddressOrBuild(unitTypeAndAddressInfoData, repository),
                    modifier = Modifier.padding(top = SpaceSize.spacing),
                    style = MaterialTheme.typography.body2.copy(
                        fontSize = addressFontSize,
                    ),
                )
                // The navigation lambda is built and invoked inside onClick, so nothing navigates
                // during composition.
                TextButton(
                    onClick = {
                        getActionButton(
                            unitTypeAndAddressInfoData,
                            isExactLocation.hasExactAddress(number),
                            navigationProvider,
                            context
                        ).invoke()
                    },
                    modifier = Modifier
                        .padding(top = SpaceSize.spacing)
                        .height(SpaceSize.buttonHeight),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(
                        text = stringResource(
                            getAddressButtonText(
                                isExactLocation,
                                number
                            )
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(0.dp),
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.button,
                    )
                }
            }
        }
    }
}

/**
 * Builds the fallback address text: for example, a unit name "Apartment" and a subtype "Studio"
 * give "Apartment studio", which the ldp_in format string combines with the display address.
 */
private fun Context.buildLocationText(
    ad: LDPListing,
    repository: LDPRepository,
): String {
    val address = ad.address.toDisplayAddress()
    val unit = repository.getUnitTypeName(ad.unitTypes)
    // A null subtype name becomes empty, so unitText falls back to the unit name alone and has no
    // trailing space.
    val unitSubtype = repository.getUnitSubTypeName(ad.unitSubTypes)?.lowercase().orEmpty()
    val unitText = if (unitSubtype.isNotEmpty()) "$unit $unitSubtype" else unit
    return getString(R.string.ldp_in, unitText, address)
}

/**
 * Returns a lambda instead of navigating directly, so the caller decides when to run it; both
 * branches pass the same context and listing.
 */
private fun getActionButton(
    data: UnitTypeAndAddressInfoData,
    isExactLocation: Boolean,
    navigationProvider: LDPNavigationProvider,
    context: Context,
) = if (isExactLocation) {
    {
        navigationProvider.navigateToExplore(
            context,
            data.listing,
        )
    }
} else {
    {
        navigationProvider.navigateToAddressRequest(
            context,
            data.listing,
        )
    }
}

/**
 * Needs the same inputs as getLocationLabelRes so that the button wording stays consistent with
 * the label.
 */
@Composable
private fun getAddressButtonText(
    isExactLocation: Boolean,
    number: String?,
) = if (isExactLocation.hasExactAddress(number)) {
    R.string.ldp_explore
} else {
    // Without an exact address, the number picks the wording: a blank or null number selects
    // ldp_request_exactly_address, and a non-blank number selects ldp_request_address.
    if (number.isNullOrBlank()) {
        R.string.ldp_request_exactly_address
    } else {
        R.string.ldp_request_address
    }
}

@Composable
private fun getFormattedAddressOrBuild(
    data: UnitTypeAndAddressInfoData,
    repository: LDPRepository,
) = if (data.formattedAddress.isNullOrEmpty()) {
    LocalContext.current.buildLocationText(
        data.listing,
        repository,
    )
} else {
    // This branch is reached only when formattedAddress is non-empty; the elvis is there because
    // the property is read a second time and Kotlin still treats it as nullable.
    data.formattedAddress ?: ""
}

/**
 * Not composable, because it returns only a resource id; the caller resolves that id with
 * stringResource.
 */
private fun getLocationLabelRes(
    isExactLocation: Boolean,
    number: String?,
) = if (
    isExactLocation.hasExactAddress(number)
) {
    R.string.ldp_location
} else {
    R.string.ldp_location_approximate
}
