/*
 * Button content with a RowScope receiver, showing the localized more-amenities string in the
 * theme's primary color and button typography.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brimeria.lib.R

val MoreAmenitiesButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.ldp_more_amenities),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button
    )
}
