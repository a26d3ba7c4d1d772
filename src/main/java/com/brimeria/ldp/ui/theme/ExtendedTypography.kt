/*
 * Holds two extra text styles, bold and brand subtitles, alongside Material typography.
 */
package com.brimeria.ldp.ui.theme

import androidx.compose.ui.text.TextStyle

data class ExtendedTypography(
    val boldSubtitle: TextStyle,
    val brandSubtitle: TextStyle,
)
