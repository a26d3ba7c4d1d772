/*
 * Stacks the caller's content in a column and, unless showDivider is false, ends it with a
 * full-width 1dp divider whose default modifier adds top padding.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.ldp.ui.theme.dividerColor

@Composable
fun ColumnWithDivider(
    modifier: Modifier = Modifier,
    dividerModifier: Modifier = Modifier.padding(top = SpaceSize.dividerPadding()),
    showDivider: Boolean = true,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier) {
        content()
        // The divider is emitted after content, so it is always the column's last child.
        if (showDivider) {
            DividerWithPadding(dividerModifier)
        }
    }
}

@Composable
fun DividerWithPadding(dividerModifier: Modifier) {
    // The caller's modifier is chained first, and the test tag lets UI tests find the divider.
    Divider(
        modifier = dividerModifier
            .testTag("divider-test-tag")
            .fillMaxWidth(),
        color = dividerColor(),
        thickness = 1.dp
    )
}
