/*
 * Renders the confirmation screen shown after a proposal is sent, as one vertically scrolling
 * column. It shows a title and description, then a button that asks the view model to follow the
 * proposal for listingId. Below that come the price summary, the applicant's household summary, a
 * review notice and a close button. Only the follow action goes through the view model; closing is
 * left to the caller's onClick.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import com.jalderex.R
import com.jalderex.proposal.ProposalViewModel
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.UserSummary
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import com.jalderex.rentalsscheduler.ui.theme.subjectToReview
import org.koin.androidx.compose.get

/**
 * The view model defaults to one resolved from Koin, so a caller can pass its own instance
 * instead. newProposalPrice is neither read nor written here; it is handed on unchanged to
 * ProposalPrices.
 */
@Composable
fun ProposalSent(
    listingDetail: ListingDetail,
    userSummary: UserSummary,
    newProposalPrice: MutableState<String>,
    listingId: Long,
    model: ProposalViewModel = get(),
    onClick: () -> Unit,
) {
    // The context is read here, in composable scope, because a composition local such as
    // LocalContext cannot be read inside the onClick lambda; the click handler closes over this
    // value instead.
    val context = LocalContext.current
    // The test tag lets UI tests locate this screen, and the remembered scroll state keeps the
    // scroll position across recompositions.
    Column(
        modifier = Modifier
            .testTag("proposal-detail-screen-tag")
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(R.string.transaction_proposal_sent),
            modifier = Modifier.padding(
                horizontal = SpaceSize.medium,
                vertical = SpaceSize.medium
            ),
            fontSize = FontSize.title,
            fontWeight = FontWeight.Bold,
        )

        Text(
            text = stringResource(R.string.transaction_proposal_sent_description),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            color = MaterialTheme.colors.onBackground,
        )
        Button(
            onClick = {
                model.followProposal(listingId, context)
            },
            modifier = Modifier.padding(SpaceSize.extraLarge),
            content = {
                Text(
                    text = stringResource(R.string.transaction_proposal_follow_proposal),
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
            }
        )
        // The rental resume string is passed in as the heading, together with the listing's prices
        // and the proposed price state.
        ProposalPrices(
            stringResource(R.string.transaction_proposal_rental_resume),
            listingDetail, newProposalPrice
        )
        UserSummaryInfo(userSummary = userSummary)
        Text(
            text = stringResource(R.string.transaction_proposal_subject_to_review),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            color = subjectToReview(),
            fontSize = FontSize.caption,
        )
        // Modifiers apply in order, so the two padding calls stack. The button fills the width
        // left after the large start and end insets, with large space above and below it.
        OutlinedButton(
            onClick = onClick,
            border = BorderStroke(2.dp, MaterialTheme.colors.primary),
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier
                .padding(start = SpaceSize.large, end = SpaceSize.large)
                .padding(vertical = SpaceSize.large)
                .fillMaxWidth(),

            content = {
                Text(
                    text = stringResource(R.string.transaction_proposal_close),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colors.primary

                )
            },
        )
    }
}
