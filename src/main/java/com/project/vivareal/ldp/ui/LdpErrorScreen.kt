/*
 * Shows a full-screen error state centered on both axes, with an illustration, a heading, an
 * explanatory lead text and a retry button stacked in a column. The composable holds no state.
 * Pressing the button only calls retryClick, so any reload and whatever replaces this screen are
 * left to the caller.
 */
package com.project.vivareal.ldp.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.project.vivareal.commons.ui.SpaceSize
import com.daltanex.project.ldp.R

@Composable
fun LdpErrorScreen(
    retryClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_ldp_error_test),
            contentDescription = stringResource(R.string.incomplete_address_description)
        )
        // A large gap separates the illustration from the heading. The later elements get no
        // spacer, so the lead text's own padding sets its distance from the heading.
        Spacer(modifier = Modifier.height(SpaceSize.large))
        Text(
            text = stringResource(R.string.ops),
            style = MaterialTheme.typography.h6
        )
        // Large side padding keeps the centered lead text off the screen edges, and small top
        // padding sets it slightly apart from the heading.
        Text(
            text = stringResource(R.string.error_screen_lead),
            modifier = Modifier.padding(
                start = SpaceSize.large,
                top = SpaceSize.small,
                end = SpaceSize.large
            ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        Button(onClick = retryClick) {
            Text(text = stringResource(R.string.ldp_retry))
        }
    }
}
