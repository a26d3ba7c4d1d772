/*
 * Shows one line of body1 text with the value before the title, so value "3" and title "beds"
 * render as "3 beds".
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

@Composable
fun DetailTextInfo(title: String, value: String, color: Color) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // copy keeps the theme's body1 style and overrides only its color.
        Text(
            text = "$value $title",
            style = MaterialTheme.typography
                .body1
                .copy(color = color),
        )
    }
}
