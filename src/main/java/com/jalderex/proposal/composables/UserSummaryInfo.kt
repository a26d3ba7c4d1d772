/*
 * Shows the applicant's summary as a heading followed by three label and value pairs: household
 * type, whether they have a pet, and a free-text about section. Each label has only horizontal
 * padding, while its value adds bottom padding. This groups every pair visually and separates it
 * from the next. Everything is read directly from the UserSummary passed in; nothing is stored or
 * changed.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.jalderex.R
import com.jalderex.proposal.model.HouseHold
import com.jalderex.proposal.model.UserSummary
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

@Composable
fun UserSummaryInfo(userSummary: UserSummary) {
    // The column paints the theme background itself, so it matches the surrounding screen when it
    // is embedded there.
    Column(modifier = Modifier.background(MaterialTheme.colors.background)) {
        Text(
            text = stringResource(R.string.transaction_proposal_summary_info),
            modifier = Modifier.padding(
                horizontal = SpaceSize.medium,
                vertical = SpaceSize.medium
            ),
            fontWeight = FontWeight.Medium,
        )

        Text(
            text = stringResource(R.string.transaction_proposal_live_with),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            fontWeight = FontWeight.Normal,
        )
        // Looks up the HouseHold entry whose enum name equals householdType. When nothing matches,
        // an empty line is shown.
        Text(
            text = HouseHold.values().firstOrNull { it.name == userSummary.householdType }?.value.orEmpty(),
            modifier = Modifier
                .padding(horizontal = SpaceSize.medium)
                .padding(bottom = SpaceSize.medium),
            fontWeight = FontWeight.Normal,
        )
        Text(
            text = stringResource(R.string.transaction_proposal_has_pet),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            fontWeight = FontWeight.Normal,
        )
        // hasPet maps to the localized yes or no string, so this value line is never empty.
        Text(
            text = if (userSummary.hasPet) stringResource(R.string.transaction_proposal_yes) else stringResource(
                id = R.string.transaction_proposal_no
            ),
            modifier = Modifier
                .padding(horizontal = SpaceSize.medium)
                .padding(bottom = SpaceSize.medium),
            fontWeight = FontWeight.Normal,
        )
        Text(
            text = stringResource(R.string.transaction_proposal_about),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            fontWeight = FontWeight.Normal,
        )
        // The about text is shown as given, with no fallback; an empty string leaves only the
        // bottom padding under its label.
        Text(
            text = userSummary.about,
            modifier = Modifier
                .padding(horizontal = SpaceSize.medium)
                .padding(bottom = SpaceSize.medium),
            fontWeight = FontWeight.Normal,
        )
    }
}
