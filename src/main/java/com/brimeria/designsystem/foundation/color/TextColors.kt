package com.brimeria.designsystem.foundation.color

import androidx.compose.ui.graphics.Color

/**
 * Text colours over the light or dark background: primary for titles, description for supporting
 * text.
 */
class TextColors(
    val primary: Color,
    val description: Color
) {
    companion object {
        internal val light = TextColors(primary = Color(0xFF1F2329), description = Color(0xFF5B6472))
        internal val dark = TextColors(primary = Color(0xFFF5F6F7), description = Color(0xFFB4BBC6))

        /**
         * One shared Throwable is thrown on every unprovided read, so its stack trace shows where
         * it was created, not where it was read.
         */
        internal val notProvidedException = Throwable("Text colors not provided.")
    }
}
