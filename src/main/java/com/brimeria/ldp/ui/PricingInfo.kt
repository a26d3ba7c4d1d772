/*
 * Renders the price block for one business type. It picks the first pricing entry whose
 * businessType equals the selected type's value, then shows that entry's price, a condo-fee and
 * IPTU line, and an optional stamp badge. When no entry matches, nothing is emitted, not even the
 * stamp.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brimeria.ldp.entity.priceinfo.PricingInfoData
import com.brimeria.ldp.ext.toFormattedPrice
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.brimeria.ldp.ui.theme.FontSize
import com.brimeria.ldp.ui.theme.LDPTypography
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.lib.R

@Composable
fun PricingInfo(
    pricingInfoData: PricingInfoData,
    composableResourceProvider: LDPComposableResourceProvider,
    resourceProvider: LDPResourceProvider,
    priceColor: Color,
    priceDetailColor: Color,
) {
    val businessType = pricingInfoData.businessType

    // If several entries share the same business type, only the first in list order is shown.
    pricingInfoData.pricingInfos.firstOrNull {
        it.businessType == businessType.value
    }?.let { pricingInfo ->
        with(pricingInfo) {
            Column(
                modifier = Modifier.padding(
                    start = SpaceSize.medium,
                    top = SpaceSize.small,
                    end = SpaceSize.medium,
                    bottom = SpaceSize.medium
                )
            ) {
                // Each missing amount falls back to the provider's empty-value text on its own. A
                // listing with a price but no condo fee still shows the price, with the
                // placeholder in the fee slot.
                val priceText = price?.toFormattedPrice() ?: resourceProvider.emptyValueText()
                val iptuText = yearlyIptu?.toFormattedPrice() ?: resourceProvider.emptyValueText()
                val condoFeesText = monthlyCondoFee?.toFormattedPrice() ?: resourceProvider.emptyValueText()

                Text(
                    text = priceText,
                    style = MaterialTheme.typography.h6.copy(
                        color = priceColor,
                        fontSize = FontSize.large
                    )
                )
                // The format arguments are positional: condo fees fill the first placeholder and
                // IPTU the second, so reordering them swaps the two values in the rendered line.
                Text(
                    text = stringResource(
                        id = R.string.ldp_cond_iptu_value,
                        condoFeesText,
                        iptuText
                    ),
                    style = MaterialTheme.typography.body2.copy(
                        color = priceDetailColor
                    )
                )
                // The badge comes from the stamp passed in, not from the matched entry, yet it
                // appears only when an entry matched.
                pricingInfoData.stamp?.let { stamp ->
                    composableResourceProvider.StampBadge(stamp, LDPTypography.captionBold())
                }
            }
        }
    }
}
