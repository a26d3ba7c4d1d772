/*
 * Shows a full-screen error state: a bold centered title, a message under it and a full-width
 * secondary button that invokes the caller's callback. The texts are sized from the app's own
 * FontSize and SpaceSize values. The button comes from a TransactionComposableResourceProvider
 * that Koin resolves during composition, and it is drawn inside that provider's design-system
 * theme block.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import org.koin.androidx.compose.get

/**
 * Fixed line height for the title, so a title that wraps onto several lines keeps even spacing;
 * the message takes FontSize.bodyLineHeight instead.
 */
private val titleLineHeight = 28.sp

@Composable
fun ErrorScreen(
    title: String,
    message: String,
    action: String,
    onActionClick: () -> Unit,
) {
    // Resolved through Koin's get() while composing, so a binding for this type must be registered
    // before the screen is shown.
    val resourceProvider: TransactionComposableResourceProvider = get()

    // The test tag string is how UI tests can locate this screen, so tests that match on it need
    // the same value.
    Box(
        modifier = Modifier
            .testTag("error-screen-tag")
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(start = SpaceSize.contentPadding, end = SpaceSize.contentPadding),
                fontSize = FontSize.title,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = titleLineHeight,
            )
            // Top padding of itemSpacing separates the message from the title, and the side
            // padding matches the title's.
            Text(
                text = message,
                modifier = Modifier.padding(
                    start = SpaceSize.contentPadding,
                    top = SpaceSize.itemSpacing,
                    end = SpaceSize.contentPadding
                ),
                fontSize = FontSize.body,
                textAlign = TextAlign.Center,
                lineHeight = FontSize.bodyLineHeight,
                style = TextStyle.Default,
            )
            resourceProvider.GetDesignSystemTheme {
                // isLoading is fixed to false, so the button always shows its action text and a
                // tap only calls onActionClick.
                resourceProvider.GetSecondaryButton(
                    modifier = Modifier
                        .padding(SpaceSize.contentPadding)
                        .fillMaxWidth(),
                    text = action,
                    isLoading = false,
                    onClick = onActionClick
                )
            }
        }
    }
}
