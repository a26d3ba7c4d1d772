/*
 * Draws a full-width, 44 dp tall button with 5 dp rounded corners, a background in the theme's
 * primary color and a label in onPrimary, and passes taps to the caller's onClick.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SendButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The full width and fixed height are chained after the caller's modifier, so a caller can add
    // to them but cannot remove them.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primary
        ),
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        Text(
            text = text,
            color = MaterialTheme.colors.onPrimary
        )
    }
}
