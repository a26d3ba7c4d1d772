/*
 * Lays out a centred column of contact options: a title, then up to three rows. Each row is drawn
 * by the caller-supplied iconTextButton, which gets a full-width modifier, a label, an icon, that
 * icon's content description and a click action. The email row is always shown. The WhatsApp and
 * phone rows appear only when their flags are true, and the order is WhatsApp, email, phone.
 */
package com.brimeria.lead.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.brimeria.lead.R
import com.brimeria.lead.ui.space.SpaceSize

/**
 * The modifier applies only to the outer Column; the title and every button start from a fresh
 * Modifier.
 */
@Composable
fun LeadBottomSheetContent(
    modifier: Modifier = Modifier,
    title: String,
    iconTextButton: @Composable ((Modifier, String, ImageVector, String, () -> Unit) -> Unit),
    showPhone: Boolean,
    showWhatsapp: Boolean,
    whatsappAction: () -> Unit,
    emailAction: () -> Unit,
    phoneAction: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier =
                Modifier
                    .padding(SpaceSize.padding),
            color = MaterialTheme.colors.onSurface
        )

        // With showWhatsapp false, the email button becomes the first row under the title.
        if (showWhatsapp) {
            iconTextButton(
                Modifier.fillMaxWidth(),
                stringResource(R.string.lead_lib_lead_whatsapp_label),
                ImageVector.vectorResource(R.drawable.lead_lib_ic_whatsapp),
                stringResource(R.string.lead_lib_lead_whatsapp_icon_content_description),
                whatsappAction
            )
        }

        // The email button is drawn unconditionally, so the sheet always offers at least one
        // action.
        iconTextButton(
            Modifier.fillMaxWidth(),
            stringResource(R.string.lead_lib_lead_email_label),
            ImageVector.vectorResource(R.drawable.lead_lib_ic_email),
            stringResource(R.string.lead_lib_lead_email_icon_content_description),
            emailAction
        )

        // showPhone and showWhatsapp are independent; with both false, only the email button
        // remains.
        if (showPhone) {
            iconTextButton(
                Modifier.fillMaxWidth(),
                stringResource(R.string.lead_lib_lead_phone_call_label),
                ImageVector.vectorResource(R.drawable.lead_lib_ic_phone),
                stringResource(R.string.lead_lib_lead_phone_icon_content_description),
                phoneAction
            )
        }
    }
}
