/*
 * Draws the price breakdown of a rental proposal: rent, condo fee, IPTU and their sum, each as a
 * label with an amount formatted in reais.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.jalderex.R
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import java.text.NumberFormat
import java.util.Locale

/** The proposed rent (the listing's when none was typed) and the monthly fees, with their total. */
@Composable
fun ProposalPrices(title: String, listingDetail: ListingDetail, newProposalPrice: MutableState<String>) {
    // Only the digits of the typed price count, so "R$ 2.800" gives 2800. An empty field, text
    // with no digits or a number too large for Long falls back to the listing's rent.
    val rent = newProposalPrice.value.filter { it.isDigit() }.toLongOrNull() ?: listingDetail.rentalPrice
    Column(modifier = Modifier.padding(SpaceSize.medium)) {
        Text(text = title, fontWeight = FontWeight.Medium)
        PriceRow(stringResource(R.string.transaction_proposal_rent), rent)
        PriceRow(stringResource(R.string.transaction_proposal_condo), listingDetail.condoFee)
        PriceRow(stringResource(R.string.transaction_proposal_iptu), listingDetail.iptu)
        // For rent 2800, condo 500 and IPTU 100, the total row shows "R$ 3.400" in bold.
        PriceRow(stringResource(R.string.transaction_proposal_total), rent + listingDetail.condoFee + listingDetail.iptu, FontWeight.Bold)
    }
}

/**
 * One label on the left and its amount on the right, both drawn with the same font weight.
 */
@Composable
private fun PriceRow(label: String, value: Long, weight: FontWeight = FontWeight.Normal) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = SpaceSize.itemSpacing),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = label, fontWeight = weight)
        Text(text = value.toReais(), fontWeight = weight)
    }
}

/** e.g. 2500 as "R$ 2.500". */
internal fun Long.toReais(): String = "R$ " + NumberFormat.getIntegerInstance(Locale("pt", "BR")).format(this)
