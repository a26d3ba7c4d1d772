/*
 * Draws a Material button whose background color, corner radius, enabled state and click action
 * come from the caller, and which replaces its text with a small progress spinner while loading.
 * The loading flag both swaps the content and suppresses the click callback, while isEnabled is
 * handed to Button's own enabled state.
 */
package com.brimeria.zap.views.common.ui.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.brimeria.designsystem.foundation.DesignSystem
import com.brimeria.zap.views.R
import com.brimeria.zap.views.common.ui.theme.SpaceSize

@Composable
fun CustomButton(
    modifier: Modifier,
    text: String,
    backgroundColor: Color,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    cornerRadius: Float,
    onClick: () -> Unit
) {
    // Only the background is overridden, so content and disabled colors keep their ButtonDefaults
    // values.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
    )

    Button(
        modifier = modifier,
        onClick =  {
            // Clicks are ignored while the button shows its progress indicator
            if (!isLoading) onClick()
        },
        shape = RoundedCornerShape(cornerRadius),
        colors = buttonColors,
        contentPadding = PaddingValues(
            vertical = SpaceSize.buttonVerticalPadding
        ),
        enabled = isEnabled
    ) {
        // Resolved here because stringResource must run in composable scope, and the semantics
        // lambda below is not composable.
        val progressIndicatorDescription = stringResource(R.string.android_views_progress_indicator_description)
        when (isLoading) {
            // The spinner is fixed at 21 dp and uses the same neutral color as the text.
            true -> CircularProgressIndicator(
                modifier = Modifier
                    .size(21.dp)
                    .semantics { contentDescription = progressIndicatorDescription },
                color = DesignSystem.color.neutral.high
            )
            else -> Text(
                text = text,
                color = DesignSystem.color.neutral.high,
                style = DesignSystem.typography.body.small.regular
            )
        }
    }
}
