/*
 * Builds the listing summary card. It gets the unit-type text from the repository and packs the
 * listing's pricing fields, the selected business type and the stamp into one PricingInfoData. It
 * then stacks a status label, a title, the detail rows and the pricing block inside a white
 * rounded card. The selected business type, not one taken from the listing, decides both the title
 * wording and which price PricingInfo shows.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brimeria.ldp.StyleDetailInfoData
import com.brimeria.ldp.entity.enum_.LDPBusinessType
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.listing.ListingDetailInfoData
import com.brimeria.ldp.entity.priceinfo.PricingInfoData
import com.brimeria.ldp.entity.priceinfo.Stamp
import com.brimeria.ldp.ext.isRental
import com.brimeria.ldp.repository.LDPRepository
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.lib.R

@Composable
fun ListingDetailsInfoCard(
    modifier: Modifier = Modifier,
    composableResourceProvider: LDPComposableResourceProvider,
    repository: LDPRepository,
    stamp: Stamp?,
    listing: LDPListing,
    selectedBusinessType: LDPBusinessType,
    styleDetailInfoData: StyleDetailInfoData,
    listingDetailInfoDataList: List<ListingDetailInfoData>,
    resourceProvider: LDPResourceProvider,
) {
    // This value is recomputed on every recomposition, since nothing remembers it, and it becomes
    // the leading text of the title below.
    val unitTypeDescription = repository.getUnitTypeText(listing.unitTypes)

    // Built once and shared: its businessType picks the title wording below and is also the key
    // PricingInfo uses to choose a price entry.
    val pricingInfoData = PricingInfoData(
        pricingInfos = listing.pricingInfos,
        listingType = listing.listingType,
        publicationType = listing.publicationType,
        constructionStatus = listing.constructionStatus,
        businessType = selectedBusinessType,
        stamp = stamp
    )

    composableResourceProvider.ContentWrapper {
        // The card has no border or elevation, so only the white background and rounded corners
        // set it apart. The caller's modifier applies to the card, not to the inner column.
        Card(
            shape = RoundedCornerShape(SpaceSize.medium),
            backgroundColor = Color.White,
            border = null,
            elevation = 0.dp,
            modifier = modifier
        ) {
            Column(
                modifier = Modifier
                    .padding(SpaceSize.medium),
            ) {
                // Development listings show their construction status instead of the publication type
                val publicationTypeLabel = if (listing.listingType != LDPBusinessType.DEVELOPMENT.value) {
                    // Only the first component of the publication type, or of the construction
                    // status below, is used as the label text.
                    listing.publicationType.first
                } else {
                    listing.constructionStatus.first
                }
                composableResourceProvider.Label(publicationTypeLabel)

                // The suffix follows the selected business type. With a unit-type text X, a rental
                // selection gives X, one space, then the rent title string; any other type gives
                // the sales title string instead. An empty unit-type text leaves a leading space.
                val typeDetailsTitle =
                    if (pricingInfoData.businessType.isRental)
                        "$unitTypeDescription ${stringResource(R.string.ldp_rent_title)}"
                    else "$unitTypeDescription ${stringResource(R.string.ldp_sales_title)}"

                Text(
                    text = typeDetailsTitle,
                    modifier = Modifier
                        .padding(
                            start = SpaceSize.medium,
                            top = SpaceSize.medium
                        ),
                    style = MaterialTheme.typography.h6.copy(
                        color = styleDetailInfoData.titleColor,
                        fontSize = styleDetailInfoData.titleSize
                    ),
                )

                // The detail rows receive only the info colour; the title and price colours are
                // applied elsewhere.
                ListingDetailInfo(
                    listingDetailInfoDataList = listingDetailInfoDataList,
                    infoColor = styleDetailInfoData.infoColor
                )

                // This receives the same PricingInfoData as the title, so the price shown matches
                // the business type named in the title.
                PricingInfo(
                    pricingInfoData = pricingInfoData,
                    composableResourceProvider = composableResourceProvider,
                    resourceProvider = resourceProvider,
                    priceColor = styleDetailInfoData.priceColor,
                    priceDetailColor = styleDetailInfoData.priceDetailColor
                )
            }
        }
    }
}
