/*
 * Draws the card's contact action: a primary button showing the title resource, optionally
 * preceded by a WhatsApp icon button in a row. Both click callbacks are passed straight through,
 * and the corner radius affects only the primary button. The caller's modifier goes on the row
 * when the icon is shown and on the button itself otherwise.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource

import com.brimeria.zap.views.R
import com.brimeria.zap.views.common.ui.buttons.PrimaryButton
import com.brimeria.zap.views.common.ui.theme.SpaceSize
import com.brimeria.zap.views.common.ui.theme.white

@Composable
internal fun ContactView(
    modifier: Modifier = Modifier,
    showWhatsAppButton: Boolean,
    cornerRadius: Float,
    onContactButtonClick: () -> Unit,
    onWhatsAppButtonClick: () -> Unit,
    @StringRes titleRes: Int = R.string.android_views_contact_button_title
) {
    // The button is declared once as a composable lambda that takes a modifier, so both branches
    // render the same button with different modifiers.
    val contactButton = @Composable { buttonModifier: Modifier ->
        PrimaryButton(
            modifier = buttonModifier,
            text = stringResource(titleRes),
            cornerRadius = cornerRadius,
            onClick = onContactButtonClick
        )
    }

    if (showWhatsAppButton) {
        // Intrinsic min height sizes the row to its children's minimum heights, so the icon and
        // the button share one row height.
        Row(
            modifier = modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(SpaceSize.defaultSpace),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip comes before the background, so the white fill is drawn inside the rounded
            // shape.
            IconButton(
                onClick = onWhatsAppButtonClick,
                modifier = Modifier
                    .clip(RoundedCornerShape(SpaceSize.defaultRadius))
                    .background(white())
            ) {
                WhatsAppIcon()
            }

            // The row measures this button after the icon and the spacing, so filling the width
            // takes only the space that is left.
            contactButton(
                Modifier.fillMaxWidth()
            )
        }
    } else {
        contactButton(
            modifier
        )
    }
}
