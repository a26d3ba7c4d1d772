/*
 * Stacks a bold heading taken from resources, the description text and the LastUpdate line in one
 * horizontally padded column.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import com.brimeria.ldp.ui.theme.FontSize
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.ldp.ui.theme.TitleColor
import com.brimeria.ldp.ui.theme.textColor
import com.brimeria.lib.R

/** The listing's description and when it was last updated. */
@Composable
fun Description(
    modifier: Modifier = Modifier,
    description: String,
    listingId: String,
    createdDate: String,
    updateDate: String,
) {
    // The padding is chained after the caller's modifier, so it applies inside whatever the caller
    // set.
    Column(modifier = modifier.padding(horizontal = SpaceSize.contentPadding)) {
        Text(
            text = stringResource(R.string.ldp_description),
            color = TitleColor,
            fontSize = FontSize.title,
            fontWeight = FontWeight.Bold
        )
        // Uses the body2 style recoloured with the theme's onBackground, while the heading keeps
        // the fixed TitleColor.
        Text(
            text = description,
            modifier = Modifier.padding(top = SpaceSize.medium),
            style = MaterialTheme.typography.body2.copy(color = textColor())
        )
        // Both dates are passed on as the raw strings received.
        LastUpdate(createdDate = createdDate, updateDate = updateDate)
    }
}
