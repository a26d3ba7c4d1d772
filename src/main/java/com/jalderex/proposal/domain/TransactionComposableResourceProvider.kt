/*
 * Lets the host app supply the theme, the validated text field and the secondary button, so the
 * transaction screens draw with the host's design system.
 */
package com.jalderex.proposal.domain

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalderex.proposal.model.OutlineValidatorConfig

/** The host's design-system views the transaction screens draw with. */
interface TransactionComposableResourceProvider {
    @Composable
    fun GetDesignSystemTheme(content: @Composable () -> Unit)

    @Composable
    fun GetOutlineValidatorTextField(outlineValidatorConfig: OutlineValidatorConfig)

    @Composable
    fun GetSecondaryButton(modifier: Modifier, text: String, isLoading: Boolean, onClick: () -> Unit)
}
