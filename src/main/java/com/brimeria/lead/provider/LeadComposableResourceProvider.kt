/*
 * Composable slots the host app implements so the lead library draws its buttons in the host's own
 * style.
 */
package com.brimeria.lead.provider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** How the host app draws the lead buttons. */
interface LeadComposableResourceProvider {
    @Composable
    fun ContactButton(modifier: Modifier, onContactButtonClick: () -> Unit)

    /**
     * Draws the contact and WhatsApp buttons together; the implementation decides how to apply
     * enabled.
     */
    @Composable
    fun LeadButtons(
        modifier: Modifier,
        enabled: Boolean,
        onContactButtonClick: () -> Unit,
        onWhatsAppButtonClick: () -> Unit,
    )
}
