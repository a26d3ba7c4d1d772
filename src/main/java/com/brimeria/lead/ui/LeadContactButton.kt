/*
 * Renders the contact button through the Koin-resolved LeadComposableResourceProvider, forwarding
 * the modifier and click callback.
 */
package com.brimeria.lead.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brimeria.lead.provider.LeadComposableResourceProvider
import org.koin.core.context.GlobalContext

@Composable
fun LeadContactButton(modifier: Modifier = Modifier, onContactButtonClick: () -> Unit) {
    // Resolved once and kept across recompositions; Koin must be started before this runs.
    val leadResourceProvider: LeadComposableResourceProvider = remember { GlobalContext.get().get() }
    leadResourceProvider.ContactButton(modifier = modifier, onContactButtonClick = onContactButtonClick)
}
