package com.brimeria.designsystem.foundation.typography

import androidx.compose.ui.text.font.FontFamily

data class TypographySet(
    val primaryFontFamily: FontFamily,
    val secondaryFontFamily: FontFamily,
    val primary: Typography = Typography(fontFamily = primaryFontFamily),
    val secondary: Typography = Typography(fontFamily = secondaryFontFamily)
) {

    companion object {
        private val notProvidedError = Throwable("Typography not provided.")

        /**
         * Returns one shared Throwable, so its stack trace always points at companion
         * initialisation.
         */
        fun getNotProvidedError(): Throwable = notProvidedError
    }

}
