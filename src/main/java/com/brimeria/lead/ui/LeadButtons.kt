/*
 * Renders the lead buttons by handing every argument unchanged to a LeadComposableResourceProvider
 * taken from the global Koin container.
 */
package com.brimeria.lead.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brimeria.lead.provider.LeadComposableResourceProvider
import org.koin.core.context.GlobalContext

@Composable
fun LeadButtons(
    modifier: Modifier,
    enabled: Boolean,
    onContactButtonClick: () -> Unit,
    onWhatsAppButtonClick: () -> Unit,
) {
    // remember keeps the resolved provider across recompositions instead of looking it up each
    // time; Koin must already be started or the lookup throws.
    val leadResourceProvider: LeadComposableResourceProvider = remember {
        GlobalContext.get().get()
    }
    leadResourceProvider.LeadButtons(
        modifier = modifier,
        enabled = enabled,
        onContactButtonClick = onContactButtonClick,
        onWhatsAppButtonClick = onWhatsAppButtonClick
    )
}
