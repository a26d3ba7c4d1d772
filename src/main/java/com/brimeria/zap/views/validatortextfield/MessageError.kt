/*
 * Renders an error message in the Material theme's error colour with a fixed test tag so UI tests
 * can find it, using body2 style unless the caller passes another.
 */
package com.brimeria.zap.views.validatortextfield

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle

private const val MESSAGE_ERROR_TAG = "MessageErrorTag"

@Composable
internal fun MessageError(
    modifier: Modifier = Modifier,
    messageError: String,
    style: TextStyle = MaterialTheme.typography.body2
) {
    Text(
        text = messageError,
        modifier = modifier.testTag(MESSAGE_ERROR_TAG),
        color = MaterialTheme.colors.error,
        style = style
    )
}
