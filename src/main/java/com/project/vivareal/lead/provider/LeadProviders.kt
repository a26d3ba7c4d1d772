/*
 * Gives the lead library the app's Compose buttons, which take their labels from the library's own
 * strings, a navigation provider with nothing of its own, and Dispatchers.IO as its background
 * dispatcher.
 */
package com.project.vivareal.lead.provider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brimeria.lead.R
import com.brimeria.lead.common.CoroutineDispatcherProvider
import com.brimeria.lead.provider.LeadComposableResourceProvider
import com.brimeria.lead.provider.LeadNavigationProvider
import kotlinx.coroutines.Dispatchers

/** The app's lead buttons: send the message, or send it by WhatsApp. */
class LeadComposableResourceProviderImpl : LeadComposableResourceProvider {
    @Composable
    override fun ContactButton(modifier: Modifier, onContactButtonClick: () -> Unit) {
        // The single e-mail button is always enabled and carries the caller's modifier.
        Button(onClick = onContactButtonClick, modifier = modifier) {
            Text(stringResource(R.string.lead_lib_lead_email_label))
        }
    }

    @Composable
    override fun LeadButtons(
        modifier: Modifier,
        enabled: Boolean,
        onContactButtonClick: () -> Unit,
        onWhatsAppButtonClick: () -> Unit,
    ) {
        // The caller's modifier goes on the row, which fills the width. The two buttons share it
        // equally, 8 dp apart, and both follow enabled.
        Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onContactButtonClick, enabled = enabled, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.lead_lib_lead_email_label))
            }
            OutlinedButton(onClick = onWhatsAppButtonClick, enabled = enabled, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.lead_lib_lead_whatsapp_label))
            }
        }
    }
}

/** The lead library asks nothing of the app's navigation yet. */
class LeadNavigationProviderImpl : LeadNavigationProvider

/**
 * Whatever the library runs on io() runs on Dispatchers.IO.
 */
class CoroutineDispatcherProviderImpl : CoroutineDispatcherProvider {
    override fun io() = Dispatchers.IO
}
